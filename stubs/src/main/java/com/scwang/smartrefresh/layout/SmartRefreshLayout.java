// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (not served by Maven Central).
// Written for this app from its callers; only the called members, with plain touch handling.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. A downward drag while the content is at its top refreshes; an upward
 * drag while it is at its end loads more. A drag counts once it passes the touch slop.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int slop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    /** 1 pulling down, -1 pulling up, 0 no drag of ours. */
    private int drag;
    private boolean refreshing;
    private boolean loading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            drag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startDrag(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag != 0 || startDrag(dy)) {
                    content().setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drag == 1 && dy > slop && !refreshing && refreshListener != null) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (drag == -1 && dy < -slop && !loading && loadMoreListener != null) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                }
                // fall through: the drag ends either way
            case MotionEvent.ACTION_CANCEL:
                drag = 0;
                if (getChildCount() > 0) {
                    content().setTranslationY(0);
                }
                break;
        }
        return true;
    }

    /** Takes the drag when the content cannot scroll further in its direction. */
    private boolean startDrag(float dy) {
        if (getChildCount() == 0) {
            return false;
        }
        if (dy > slop && !content().canScrollVertically(-1)) {
            drag = 1;
        } else if (dy < -slop && !content().canScrollVertically(1)) {
            drag = -1;
        }
        return drag != 0;
    }

    private View content() {
        return getChildAt(0);
    }
}
