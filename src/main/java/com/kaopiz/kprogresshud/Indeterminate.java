/*
 * SpinView implements it, dividing the delay between its rotation steps by speed.
 */
package com.kaopiz.kprogresshud;

/**
 * A progress view that runs without an end: setAnimationSpeed(speed) scales its animation speed.
 */
interface Indeterminate
{
    void setAnimationSpeed(float speed);
}
