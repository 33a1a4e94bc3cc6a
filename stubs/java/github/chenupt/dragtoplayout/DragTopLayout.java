// Stand-in for chenupt's DragTopLayout: a vertical layout whose first child (the top view) is shown
// or folded away above the second child (the content); a vertical drag up folds it, a drag down opens it.
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DragTopLayout extends LinearLayout {

    public enum PanelState {
        COLLAPSED(0), EXPANDED(1), SLIDING(2);

        private final int value;

        PanelState(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        void onSliding(float ratio);

        void onRefresh();
    }

    private PanelState state = PanelState.EXPANDED;
    private PanelListener listener;
    private boolean overDrag = true;
    private int collapseOffset;
    private float downY;
    private final int touchSlop;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The anim flag is ignored and the top view snaps open, whereas the library can animate it.
     */
    public void openTopView(boolean anim) {
        setState(PanelState.EXPANDED);
    }

    public boolean isOverDrag() {
        return overDrag;
    }

    /**
     * Only stored: nothing here lets a drag pull past the open top view or calls onRefresh, as the
     * library does.
     */
    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    public void setCollapseOffset(int collapseOffset) {
        this.collapseOffset = collapseOffset;
    }

    public DragTopLayout listener(PanelListener listener) {
        this.listener = listener;
        return this;
    }

    private void setState(PanelState newState) {
        View top = getChildAt(0);
        if (top != null) {
            LayoutParams lp = (LayoutParams) top.getLayoutParams();
            lp.topMargin = newState == PanelState.COLLAPSED ? collapseOffset - top.getHeight() : 0;
            top.setLayoutParams(lp);
        }
        state = newState;
        if (listener != null) {
            // The top view jumps between states on release instead of following the finger, so
            // onSliding gets only 0 or 1 and SLIDING is never reached.
            listener.onSliding(newState == PanelState.COLLAPSED ? 0f : 1f);
            listener.onPanelStateChanged(newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && wantsDrag(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && wantsDrag(ev.getY() - downY)) {
            setState(state == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED);
        }
        return true;
    }

    // Up folds an open top view; down opens a folded one once the content is scrolled to its top.
    private boolean wantsDrag(float dy) {
        if (state == PanelState.EXPANDED) {
            return dy < -touchSlop;
        }
        return dy > touchSlop && !canScrollUp(getChildAt(1));
    }

    private static boolean canScrollUp(View v) {
        if (v == null || v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
