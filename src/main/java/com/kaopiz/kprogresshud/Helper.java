/*
 * Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, which becomes 8.
 */
package com.kaopiz.kprogresshud;

import android.content.Context;

/**
 * Size helper: dpToPixel(dp, context) converts dp to whole pixels for the screen's density.
 */
class Helper
{
    static int dpToPixel(float dp, Context context)
    {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
