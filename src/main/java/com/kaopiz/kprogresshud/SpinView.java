/*
 * Spins its image by posting a Runnable to itself: each run adds 30 degrees, asks for a redraw
 * and, while spinning is set, posts itself again after frameDelay. Attaching to a window starts
 * the loop and detaching stops it, and onDraw applies the stored angle.
 */
package com.kaopiz.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Spinner image that turns 30 degrees per frame while attached to a window.
 */
class SpinView extends ImageView implements Indeterminate
{
    /**
     * Current angle in degrees, in steps of 30.
     */
    private float rotation;
    private boolean spinning;
    /**
     * Read on every repost, so a new speed takes effect from the next step.
     */
    private int frameDelay;
    private Runnable spinTask;

    public SpinView(Context context)
    {
        super(context);
        initSpinner();
    }

    public SpinView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initSpinner();
    }

    private void initSpinner()
    {
        setImageResource(R.drawable.kprogresshud_spinner);
        // Integer division gives 83 ms. With 12 steps of 30 degrees, one full turn takes about a
        // second.
        frameDelay = 1000 / 12;
        spinTask = new Runnable()
        {
            @Override
            public void run()
            {
                rotation += 30;
                // Keeps the angle in the range 0 to 330.
                rotation = rotation < 360 ? rotation : rotation - 360;
                invalidate();
                if (spinning)
                {
                    postDelayed(this, frameDelay);
                }
            }
        };
    }

    @Override
    public void setAnimationSpeed(float speed)
    {
        // Example: speed 2 gives 83 / 2 = 41 ms per frame.
        frameDelay = (int)(1000 / 12 / speed);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Rotates the canvas around the view's center before the image is drawn, so the whole
        // image turns.
        canvas.rotate(rotation, this.getWidth() / 2, this.getHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        spinning = true;
        // Starts the loop. Each run reposts itself while spinning is true.
        post(spinTask);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // With the flag cleared, the next run does not repost itself, and the loop ends.
        spinning = false;
        super.onDetachedFromWindow();
    }
}
