// Stand-in for FlycoDialog's BasePopup: a dialog showing the subclass's view next to an anchor view
// (below it for Gravity.BOTTOM, above it for Gravity.TOP), moved by offset (dp), dimmed only if asked.
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BasePopup<T extends BasePopup<T>> extends BaseDialog<T> {
    private View anchorView;
    private int gravity = Gravity.BOTTOM;
    private float offsetX, offsetY;
    private boolean dimEnabled;

    public BasePopup(Context context) {
        super(context);
    }

    public abstract View onCreatePopupView();

    public abstract void setUiBeforShow();

    @Override
    public View onCreateView() {
        View view = onCreatePopupView();
        setUiBeforShow();
        return view;
    }

    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T gravity(int gravity) {
        this.gravity = gravity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T offset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return (T) this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (!dimEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (anchorView == null) {
            return;
        }
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = loc[0] + dp(offsetX);
        if (gravity == Gravity.TOP) {
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.y = mContext.getResources().getDisplayMetrics().heightPixels - loc[1] - dp(offsetY);
        } else {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.y = loc[1] + anchorView.getHeight() + dp(offsetY);
        }
        window.setAttributes(lp);
    }
}
