/*
 * Builds a HUD in a fluent chain: create sets a spinner style, setStyle and setLabel replace the
 * view and the label, and show opens the dialog. HudDialog reads the indicator and label in its
 * onCreate, which Android runs when the dialog is first created, so these settings must be made
 * before the first show. The user cannot cancel the dialog; dismiss is the only way this class
 * closes it.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Loading HUD: a small non-cancellable dialog with a progress view of the chosen style and an
 * optional label below it.
 */
public class KProgressHUD
{
    public enum Style
    {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context context;
    private final HudDialog dialog;
    /**
     * Replaced by each setStyle call; the dialog adds whichever view is current when it is
     * created.
     */
    private View indicator;
    private String label;

    private KProgressHUD(Context context)
    {
        this.context = context;
        this.dialog = new HudDialog(context);
        // Sets a default view so the dialog always has one to add.
        setStyle(Style.SPIN_INDETERMINATE);
    }

    public static KProgressHUD create(Context context)
    {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style)
    {
        switch (style)
        {
            case PIE_DETERMINATE:
                indicator = new PieView(context);
                break;
            case ANNULAR_DETERMINATE:
                indicator = new AnnularView(context);
                break;
            case BAR_DETERMINATE:
                indicator = new BarView(context);
                break;
            case SPIN_INDETERMINATE:
            default:
                indicator = new SpinView(context);
                break;
        }
        return this;
    }

    public KProgressHUD setLabel(String label)
    {
        this.label = label;
        return this;
    }

    public KProgressHUD show()
    {
        // Calling show while already shown does nothing; the same object is returned either way,
        // for chaining.
        if (!isShowing())
        {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing()
    {
        return dialog.isShowing();
    }

    public void dismiss()
    {
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    private class HudDialog extends Dialog
    {
        HudDialog(Context context)
        {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.kprogresshud_hud);
            Window window = getWindow();
            // A color of 0 is fully transparent, so the default window background is replaced by
            // nothing and only the layout's own views show.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // With both turned off, neither the back key nor a touch outside closes the HUD.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            FrameLayout container = findViewById(R.id.kprogresshud_container);
            container.addView(indicator);
            TextView labelText = findViewById(R.id.kprogresshud_label);
            if (label != null)
            {
                labelText.setText(label);
                labelText.setVisibility(View.VISIBLE);
            }
            else
            {
                labelText.setVisibility(View.GONE);
            }
        }
    }
}
