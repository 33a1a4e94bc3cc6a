/*
 * Connects StoreDetailsActivity's annotated fields and click handlers to views looked up in the
 * given source view. Each required lookup fails when the id is missing or the view has the wrong
 * type. The two buttons get debouncing listeners that forward to OnCallClick and OnMapClick, and
 * the six text views are collected into textDatas in annotation order. unbind reverses all of this
 * exactly once, nulling the fields and detaching the listeners.
 */
package nordafen.cn.rtmall.ui.storelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import github.chenupt.dragtoplayout.DragTopLayout;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.view.NoScrollViewPager;

public class StoreDetailsActivity_ViewBinding<T extends StoreDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the btn_call view so unbind can remove its click listener.
     */
    private View view2131558926;

    /**
     * Holds the btn_map view for the same reason.
     */
    private View view2131558927;

    @UiThread
    public StoreDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.commontab = Utils.findRequiredViewAsType(source, R.id.commontab, "field 'commontab'", CommonTabLayout.class);
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragTopLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_background = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'image_background'", ImageView.class);
        target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
        // One lookup serves both the field and the listener; the description string names both so
        // a failure message points at the field and the handler.
        View view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'OnCallClick'");
        target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", Button.class);
        view2131558926 = view;
        // Debouncing drops a click that follows another too quickly, so a double tap opens the
        // dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnCallClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_map, "field 'btn_map' and method 'OnMapClick'");
        target.btn_map = Utils.castView(view, R.id.btn_map, "field 'btn_map'", Button.class);
        view2131558927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnMapClick(p0);
            }
        });
        // List order follows the annotation's id order, which is what fixes index 5 as text_phone
        // in the activity.
        target.textDatas = Utils.listOf(
                Utils.<TextView>findRequiredViewAsType(source, R.id.text_companyName, "field 'textDatas'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.text_fenlei, "field 'textDatas'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.text_linker, "field 'textDatas'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.text_address, "field 'textDatas'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.text_detailaddress, "field 'textDatas'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.text_phone, "field 'textDatas'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commontab = null;
        target.dragLayout = null;
        target.viewPager = null;
        target.toolbar = null;
        target.image_background = null;
        target.image_logo = null;
        target.btn_call = null;
        target.btn_map = null;
        target.textDatas = null;

        // Detaching the listeners stops the buttons from keeping a reference to the activity after
        // unbinding.
        view2131558926.setOnClickListener(null);
        view2131558926 = null;
        view2131558927.setOnClickListener(null);
        view2131558927 = null;

        this.target = null;
    }
}
