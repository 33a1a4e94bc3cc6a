/*
 * Connects LoadSelectActivity's annotated fields and click methods to the views under a given
 * root. The constructor looks up each id under source, casts the view and stores it on target,
 * then attaches a listener that forwards clicks to the matching method. Each clicked view is also
 * kept in a field of its own so that unbind can detach it. unbind undoes all of this once: it
 * clears the target's fields, removes every listener and drops the target, so a second call fails.
 */
package nordafen.cn.rtmall.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import nordafen.cn.rtmall.R;

public class LoadSelectActivity_ViewBinding<T extends LoadSelectActivity> implements Unbinder {
    /**
     * Stays set until unbind; null here means the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these fields holds one view that got a click listener, kept only so unbind can
     * remove that listener later.
     */
    private View view2131558810;
    private View view2131558803;
    private View view2131558805;
    private View view2131558807;
    private View view2131558811;
    private View view2131558812;

    @UiThread
    public LoadSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, and the description string
        // names the field and method in that error. BtnGeren_Register is both a field and a click
        // target, so a single lookup serves both.
        view = Utils.findRequiredView(source, R.id.BtnGeren_Register, "field 'BtnGeren_Register' and method 'onBtnGeren_RegisterClick'");
        target.BtnGeren_Register = Utils.castView(view, R.id.BtnGeren_Register, "field 'BtnGeren_Register'", Button.class);
        view2131558810 = view;
        // The debouncing listener ignores clicks that arrive while an earlier one is still being
        // handled, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnGeren_RegisterClick(p0);
            }
        });
        // These three views have no click methods, so they are only looked up and cast.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.text_tipmessage = Utils.findRequiredViewAsType(source, R.id.text_tipmessage, "field 'text_tipmessage'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
        // The three layout rows are looked up here for their listeners and again below for
        // loadWays; both lookups return the same views.
        view = Utils.findRequiredView(source, R.id.layout_GerenLoad, "method 'onLoadWayClick'");
        view2131558803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadWayClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_StoreLoad, "method 'onLoadWayClick'");
        view2131558805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadWayClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_DaiLi, "method 'onLoadWayClick'");
        view2131558807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadWayClick(p0);
            }
        });
        // The two text links share onEnterWaysClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.text_StoreEnter, "method 'onEnterWaysClick'");
        view2131558811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnterWaysClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_DaiLi, "method 'onEnterWaysClick'");
        view2131558812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnterWaysClick(p0);
            }
        });

        // The list order follows the @BindViews order in the activity.
        target.loadWays = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.layout_GerenLoad, "field 'loadWays'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.layout_StoreLoad, "field 'loadWays'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.layout_DaiLi, "field 'loadWays'", RelativeLayout.class));
        target.EnterWays = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.text_StoreEnter, "field 'EnterWays'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_DaiLi, "field 'EnterWays'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws instead of returning quietly, so a repeated unbind is reported.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once cleared, these fields are null, and any later code in the activity that reads them
        // gets null.
        target.BtnGeren_Register = null;
        target.banner = null;
        target.text_tipmessage = null;
        target.toolbar = null;
        target.loadWays = null;
        target.EnterWays = null;

        // Each listener holds target, so it is removed before the view reference is dropped;
        // otherwise the views would keep calling into the activity.
        view2131558810.setOnClickListener(null);
        view2131558810 = null;
        view2131558803.setOnClickListener(null);
        view2131558803 = null;
        view2131558805.setOnClickListener(null);
        view2131558805 = null;
        view2131558807.setOnClickListener(null);
        view2131558807 = null;
        view2131558811.setOnClickListener(null);
        view2131558811 = null;
        view2131558812.setOnClickListener(null);
        view2131558812 = null;

        this.target = null;
    }
}
