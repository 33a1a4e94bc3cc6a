/*
 * Connects FinanceFragment's scrollView field to the scrollview_Finance view inside the inflated
 * layout, and clears it again on unbind.
 */
package nordafen.cn.rtmall.ui.mymenu.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.view.pullzoom.PullToZoomScrollViewEx;

public class FinanceFragment_ViewBinding<T extends FinanceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FinanceFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if that id is missing or is not a PullToZoomScrollViewEx, so the fragment's
        // scrollView is non-null after binding.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_Finance, "field 'scrollView'", PullToZoomScrollViewEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        this.target = null;
    }
}
