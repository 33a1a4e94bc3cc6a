/*
 * Connects GoodsdetailsActivity's annotated fields and click methods to views found under a source
 * view, and undoes this in unbind. The constructor finds each required view by id and casts it to
 * its field's type. It attaches DebouncingOnClickListener instances that forward to
 * OnBtnAddShopClick or OnAddClick. The views that carry listeners are kept in view2131558785,
 * view2131558781 and view2131558784 so unbind can detach them. unbind works once; a second call
 * throws.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import nordafen.cn.rtmall.R;

public class GoodsdetailsActivity_ViewBinding<T extends GoodsdetailsActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131558785;

  private View view2131558781;

  private View view2131558784;

  @UiThread
  public GoodsdetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has the wrong type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar15, "field 'toolbar'", Toolbar.class);
    target.image_collect = Utils.findRequiredViewAsType(source, R.id.image_collect, "field 'image_collect'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // One lookup serves both the field and its listener, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_addshopcar, "field 'btn_addshopcar' and method 'OnBtnAddShopClick'");
    target.btn_addshopcar = Utils.castView(view, R.id.btn_addshopcar, "field 'btn_addshopcar'", Button.class);
    view2131558785 = view;
    // The debouncing listener drops rapid repeat clicks before calling into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnAddShopClick(p0);
      }
    });
    // layout_AddCollect and layout_AddShopcar both forward to OnAddClick, which tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.layout_AddCollect, "method 'OnAddClick'");
    view2131558781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAddClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_AddShopcar, "method 'OnAddClick'");
    view2131558784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAddClick(p0);
      }
    });
    // The list keeps this order, so text_details index 0 is the name, 1 the current price and 2
    // the market price.
    target.text_details = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_goodsname, "field 'text_details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_nowprice, "field 'text_details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_marketprice, "field 'text_details'", TextView.class));
    // Looks up the same two layouts again, so layout_add holds the views that already carry the
    // OnAddClick listeners.
    target.layout_add = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.layout_AddCollect, "field 'layout_add'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_AddShopcar, "field 'layout_add'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.toolbar = null;
    target.image_collect = null;
    target.webView = null;
    target.btn_addshopcar = null;
    target.text_details = null;
    target.layout_add = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view2131558785.setOnClickListener(null);
    view2131558785 = null;
    view2131558781.setOnClickListener(null);
    view2131558781 = null;
    view2131558784.setOnClickListener(null);
    view2131558784 = null;

    // Cleared last, so a later call fails the check above.
    this.target = null;
  }
}
