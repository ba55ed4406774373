package com.kaopiz.kprogresshud;

import android.content.Context;

/**
 * Size helper: a(dp, context) converts dp to whole pixels for the screen's density.
 */
class e
{
    static int a(float dp, Context context)
    {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
