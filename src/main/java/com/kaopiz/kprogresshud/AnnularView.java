/*
 * Draws a determinate ring. onSizeChanged fixes the arc bounds, setProgress stores the value and
 * asks for a redraw, and onDraw turns progress and max into two arcs that together make one full
 * turn. The paints are made once in the constructors and reused on every draw.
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
 * Ring progress view: a white arc for progress over a grey track, fixed at 40 by 40.
 */
class AnnularView extends View implements Determinate
{
    /**
     * Divisor in onDraw; progress is read as a share of it.
     */
    private int max = 100;
    private int progress = 0;

    private RectF arcBounds;
    private Paint progressPaint;
    private Paint trackPaint;

    public AnnularView(Context context)
    {
        super(context);
        initPaints(context);
    }

    public AnnularView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints(context);
    }

    public AnnularView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * getContext() and context are the same object here, so the stroke widths and the track color
     * come from one context.
     */
    private void initPaints(Context context)
    {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(Helper.dpToPixel(3f, getContext()));
        progressPaint.setColor(Color.WHITE);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(Helper.dpToPixel(3f, getContext()));
        // The track color comes from a resource, unlike the fixed white of the progress arc.
        trackPaint.setColor(context.getResources().getColor(R.color.kprogresshud_grey_color));

        arcBounds = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        int strokeWidth = Helper.dpToPixel(4f, getContext());
        // The 4 inset is wider than the stroke set above, so the ring is not clipped at the view's
        // edges.
        arcBounds.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Example: progress 25 of max 100 gives a 90 degree sweep.
        final float progressAngle = progress * 360f / max;

        // 270 is the top of the circle. The progress arc runs clockwise from there, and the track
        // fills the rest of the turn.
        canvas.drawArc(arcBounds, 270, progressAngle, false, progressPaint);
        // The track starts where progress ends. Example: progress 25 gives a track that starts at
        // 360 and sweeps 270 degrees. Progress is not clamped, so a value over max sweeps past a
        // full turn.
        canvas.drawArc(arcBounds, 270 + progressAngle, 360 - progressAngle, false, trackPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At density 2 this is 80 pixels a side.
        int size = Helper.dpToPixel(40f, getContext());
        // Ignores the parent's measure spec and always uses the fixed size.
        setMeasuredDimension(size, size);
    }

    @Override
    public void setMax(int max)
    {
        // Does not redraw; the new max shows on the next progress update or redraw.
        this.max = max;
    }

    @Override
    public void setProgress(int progress)
    {
        // invalidate schedules onDraw, which recomputes the angle from the new value.
        this.progress = progress;
        invalidate();
    }
}
