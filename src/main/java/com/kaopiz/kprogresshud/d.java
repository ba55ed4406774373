package com.kaopiz.kprogresshud;

/**
 * A progress view with a known end: a(max) sets the maximum, b(progress) the current value.
 */
interface d
{
    void a(int max);

    void b(int progress);
}
