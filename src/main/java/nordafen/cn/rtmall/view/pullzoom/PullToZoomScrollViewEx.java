/*
 * Builds its own vertical LinearLayout as the single ScrollView child, with a FrameLayout header
 * slot above the content view. setZoomView puts its view at the back of the header slot, and
 * setHeaderView puts its view on top. Zooming works only after setHeaderLayoutParams has recorded
 * a positive fixed height. onTouchEvent then grows the header by half the downward pull while
 * scrolled to the top, and it restores the recorded height when the touch ends or is cancelled.
 */
package nordafen.cn.rtmall.view.pullzoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scroll view holding a header (the zoom view behind the header view) above the scroll content.
 * Pulling down while scrolled to the top stretches the header; letting go restores its height.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private final LinearLayout root;
    private final FrameLayout headerContainer;
    private View headerView;
    private View zoomView;
    private View contentView;
    /**
     * This is the resting header height. A value of 0 or below turns zooming off, and that
     * includes WRAP_CONTENT (-2) and MATCH_PARENT (-1).
     */
    private int headerHeight;
    /**
     * -1 means no pull is in progress, and the first move at the top records the start point.
     */
    private float startY = -1;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        root.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A ScrollView accepts only one direct child, so the header and the content both live
        // inside root.
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View view) {
        // Removing the previous header first means a second call replaces it instead of stacking
        // views.
        headerContainer.removeView(headerView);
        headerView = view;
        headerContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setZoomView(View view) {
        headerContainer.removeView(zoomView);
        zoomView = view;
        // Index 0 places the zoom view beneath the header view in the frame's drawing order.
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View view) {
        root.removeView(contentView);
        contentView = view;
        root.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    public View getHeaderView() {
        return headerView;
    }

    /** The view holding the header and the scroll content. */
    public View getPullRootView() {
        return root;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && headerHeight > 0) {
                    if (startY < 0) {
                        startY = ev.getY();
                    }
                    float pulled = ev.getY() - startY;
                    if (pulled > 0) {
                        // The header grows by half the finger distance, so pulling 200 px over a
                        // 300 px header gives 400 px.
                        setHeaderHeight(headerHeight + (int) (pulled / 2));
                        // Returning true consumes the move, so the view does not also scroll.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing startY makes the next pull measure from its own first move.
                startY = -1;
                if (headerHeight > 0) {
                    // The header snaps straight back to the recorded height, with no animation.
                    setHeaderHeight(headerHeight);
                }
                break;
        }
        // Other events, and moves that are not downward pulls at the top, fall through to normal
        // scrolling.
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Reusing the frame's own params object keeps every setting except the height, such as the
        // margins passed to setHeaderLayoutParams.
        params.height = height;
        headerContainer.setLayoutParams(params);
    }
}
