/*
 * Draws a determinate bar. The outline bounds follow the view size in onSizeChanged, while the
 * fill bounds are set only in setProgress, from the current width and height. onDraw paints the
 * outline first and the fill over it, both with round ends. The paints and the 5 dp padding are
 * fixed once in the constructors.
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
 * Bar progress view: a pill outline with a white fill that grows from the left, fixed at 100 by
 * 20.
 */
class BarView extends View implements Determinate
{
    private int max = 100;
    private int progress = 0;

    private Paint progressPaint;
    private Paint fillPaint;

    private RectF backgroundBounds;
    private RectF progressBounds;

    /**
     * Fill inset in pixels; the fill's left, top and bottom edges sit this far in.
     */
    private float padding;

    public BarView(Context context)
    {
        super(context);
        initPaints();
    }

    public BarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    public BarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints()
    {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The 2 dp outline width matches the inset used in onSizeChanged, so the outline stays
        // inside the view.
        progressPaint.setStrokeWidth(Helper.dpToPixel(2f, getContext()));
        progressPaint.setColor(Color.WHITE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        padding = Helper.dpToPixel(5f, getContext());
        // Before layout, getWidth() and getHeight() are 0 here. The real bounds are set in setProgress.
        progressBounds = new RectF(padding, padding, (getWidth() - padding) * progress / max, getHeight() - padding);
        backgroundBounds = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        int strokeWidth = Helper.dpToPixel(2f, getContext());
        // Only the outline follows a size change; the fill keeps the bounds from the last
        // setProgress call.
        backgroundBounds.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(backgroundBounds, backgroundBounds.height() / 2, backgroundBounds.height() / 2, progressPaint);
        canvas.drawRoundRect(progressBounds, progressBounds.height() / 2, progressBounds.height() / 2, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure spec; at density 2 this gives 200 by 40 pixels.
        setMeasuredDimension(Helper.dpToPixel(100f, getContext()), Helper.dpToPixel(20f, getContext()));
    }

    @Override
    public void setMax(int max)
    {
        // Only stored; the bar is not recomputed until the next progress update.
        this.max = max;
    }

    @Override
    public void setProgress(int progress)
    {
        this.progress = progress;

        // Right edge = (width - padding) * progress / max. Example: width 200, padding 10,
        // progress 50 of 100 gives 95.
        progressBounds.set(padding, padding, (getWidth() - padding) * this.progress / max, getHeight() - padding);

        // The bounds are set before invalidate, so the redraw uses the new fill.
        invalidate();
    }
}
