// Stand-in for TwinklingRefreshLayout: a FrameLayout around one content view. A drag released more
// than the touch slop down (content at its top when the drag began) refreshes; up (content at its
// bottom) loads more. The header / bottom view shows while that state lasts.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean atTop;
    private boolean atBottom;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View header) {
        headerView = replace(headerView, header, Gravity.TOP);
        headerView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setBottomView(View bottom) {
        bottomView = replace(bottomView, bottom, Gravity.BOTTOM);
        bottomView.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        show(headerView);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        show(bottomView);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        hide(headerView);
    }

    public void finishLoadmore() {
        loadingMore = false;
        hide(bottomView);
    }

    private void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
            view.bringToFront();
        }
    }

    private void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }

    /**
     * Refresh or load-more starts only when the finger lifts, and nothing moves during the drag,
     * unlike TwinklingRefreshLayout, which pulls the header or bottom view out with the finger as
     * it drags.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            View content = content();
            downY = ev.getY();
            atTop = content == null || !content.canScrollVertically(-1);
            atBottom = content == null || !content.canScrollVertically(1);
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && atTop) {
                startRefresh();
            } else if (dy < -slop && atBottom && enableLoadmore) {
                startLoadmore();
            }
        }
        return handled;
    }
}
