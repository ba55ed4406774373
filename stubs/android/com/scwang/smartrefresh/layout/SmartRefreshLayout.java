/* Stand-in for the SmartRefreshLayout library (not served here): a container around one list; a
 * pull down at the top fires the refresh listener, a pull up at the end fires load-more;
 * finishRefresh/finishLoadmore end them. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private int state = STATE_IDLE;
    private final int touchSlop;
    /** A pull this far (after damping) starts the refresh or the load when released. */
    private final int triggerDistance;
    private final TextView header;
    private final TextView footer;

    private float downY;
    private boolean dragging;
    /** 1: pulling down for refresh, -1: pulling up for load-more. */
    private int direction;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes go only to FrameLayout, unlike the library, which also reads its own srl
     * attributes from the layout, such as whether refresh and load-more start enabled; here both
     * start enabled until the setters change them.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        header = makeIndicator(context, Gravity.TOP);
        footer = makeIndicator(context, Gravity.BOTTOM);
    }

    /**
     * Plain text lines stand in for the library's header and footer views, and this stub offers no
     * way to replace them, unlike the library, where setRefreshHeader and setRefreshFooter do.
     */
    private TextView makeIndicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return view;
    }

    /** The wrapped list: the first child that is not one of the two indicators. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private static boolean canScroll(View view, int dir) {
        return view != null && view.getVisibility() == VISIBLE && view.canScrollVertically(dir);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != STATE_IDLE || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            setOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            setOffset(0);
        }
        return this;
    }

    /**
     * The header jumps straight to its open position here, and finishRefresh or finishLoadmore
     * jumps back at once, unlike the library, which animates the header or footer open and closed.
     */
    private void startRefresh() {
        state = STATE_REFRESHING;
        header.setText("正在刷新...");
        setOffset(triggerDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = STATE_LOADING;
        footer.setText("正在加载...");
        setOffset(-triggerDistance);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    /** Moves the list by the pull and shows the indicator in the gap it leaves. */
    private void setOffset(float value) {
        offset = value;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value - triggerDistance);
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(value + triggerDistance);
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
    }

    /** Starts a drag once the finger has moved past the slop toward an edge the list is at. */
    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = getContentView();
        if (dy > touchSlop && enableRefresh && !canScroll(content, -1)) {
            direction = 1;
        } else if (dy < -touchSlop && enableLoadmore && !canScroll(content, 1)) {
            direction = -1;
        } else {
            return;
        }
        dragging = true;
        downY = ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != STATE_IDLE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                    return true;
                }
                float pull = (ev.getY() - downY) / 2;
                if (direction > 0) {
                    pull = Math.max(0, Math.min(pull, triggerDistance * 2));
                    header.setText(pull >= triggerDistance ? "释放立即刷新" : "下拉刷新");
                } else {
                    pull = Math.min(0, Math.max(pull, -triggerDistance * 2));
                    footer.setText(-pull >= triggerDistance ? "释放立即加载" : "上拉加载更多");
                }
                setOffset(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(offset) >= triggerDistance;
                    if (released && direction > 0) {
                        startRefresh();
                    } else if (released) {
                        startLoadmore();
                    } else {
                        setOffset(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
