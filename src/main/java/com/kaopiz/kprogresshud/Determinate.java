/*
 * Implemented by the pie, ring and bar views, whose drawing uses these two values.
 */
package com.kaopiz.kprogresshud;

/**
 * A progress view with a known end: setMax sets the maximum, setProgress the current value.
 */
interface Determinate
{
    void setMax(int max);

    void setProgress(int progress);
}
