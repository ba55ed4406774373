/*
 * Draws a determinate pie. setProgress stores the value and asks for a redraw, and onDraw turns it
 * into a wedge from the top plus a full circle outline. The wedge and the outline share the 4 dp
 * inset set in onSizeChanged, so the wedge reaches the outline.
 */
package com.kaopiz.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie progress view: a filled white wedge inside a white circle outline, fixed at 40 by 40.
 */
class PieView extends View implements Determinate
{
    private int max = 100;
    private int progress = 0;

    private RectF arcBounds;
    private Paint fillPaint;
    private Paint strokePaint;

    public PieView(Context context)
    {
        super(context);
        initPaints();
    }

    public PieView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints()
    {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(Helper.dpToPixel(0.1f, getContext()));
        // A white fill with a thin stroke of the same color, so the wedge is drawn as one filled
        // shape.
        fillPaint.setColor(Color.WHITE);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Helper.dpToPixel(2f, getContext()));
        strokePaint.setColor(Color.WHITE);

        arcBounds = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        int strokeWidth = Helper.dpToPixel(4f, getContext());
        arcBounds.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Example: progress 50 of max 100 gives a 180 degree wedge.
        final float progressAngle = progress * 360f / max;

        // useCenter true closes the arc to the center, so progress fills as a wedge from the top.
        canvas.drawArc(arcBounds, 270, progressAngle, true, fillPaint);
        // Recomputed on each draw and equal to the arc inset. Example: 40 dp at density 2 is 80
        // pixels with an inset of 8, so the circle is centered at 40,40 with radius 32.
        int strokeWidth = Helper.dpToPixel(4f, getContext());
        // The radius is half the width minus the 4 inset, which matches the arc bounds set in
        // onSizeChanged.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2 - strokeWidth, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure spec; the view is always square.
        int size = Helper.dpToPixel(40f, getContext());
        setMeasuredDimension(size, size);
    }

    @Override
    public void setMax(int max)
    {
        // Takes effect at the next redraw.
        this.max = max;
    }

    @Override
    public void setProgress(int progress)
    {
        this.progress = progress;
        // The wedge angle is recomputed from the new value in onDraw.
        invalidate();
    }
}
