package com.kaopiz.kprogresshud;

/**
 * A progress view that runs without an end: a(speed) scales its animation speed.
 */
interface f
{
    void a(float speed);
}
