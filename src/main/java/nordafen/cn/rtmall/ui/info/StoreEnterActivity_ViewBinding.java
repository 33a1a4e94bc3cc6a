/*
 * Looks up every view the store-entry activity needs in the given source view, writes them into
 * the activity's fields and attaches click handlers, then undoes all of this on unbind. The
 * constructor does every lookup at once, so the layout must already be inflated into source, and a
 * missing id throws during binding rather than later. Views that carry a click handler are also
 * kept in the private view fields so that unbind can detach their listeners. The activity's fields
 * hold views only between construction and the single call to unbind.
 */
package nordafen.cn.rtmall.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

public class StoreEnterActivity_ViewBinding<T extends StoreEnterActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Holds the enter button so unbind can clear its click listener. The next four fields do the
   * same for the four selector layouts.
   */
  private View view2131558931;

  private View view2131558667;

  private View view2131558673;

  private View view2131558677;

  private View view2131558680;

  @UiThread
  public StoreEnterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a Toolbar, so a layout
    // mismatch fails here during binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // One lookup serves both the btnEnter field and the onEnterClick handler, which is why the
    // description string names both uses.
    view = Utils.findRequiredView(source, R.id.btnEnter, "field 'btnEnter' and method 'onEnterClick'");
    target.btnEnter = Utils.castView(view, R.id.btnEnter, "field 'btnEnter'", Button.class);
    view2131558931 = view;
    // The debounced listener forwards the click to the activity and passes the clicked view as the
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick(p0);
      }
    });
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", RelativeLayout.class);
    target.text_message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'text_message'", TextView.class);
    target.text_sort = Utils.findRequiredViewAsType(source, R.id.text_sort, "field 'text_sort'", TextView.class);
    // All four selector layouts share OnLayoutSelectClick, so that handler can tell them apart
    // only by the view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.layout_type, "method 'OnLayoutSelectClick'");
    view2131558667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLayoutSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_GetPro, "method 'OnLayoutSelectClick'");
    view2131558673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLayoutSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_GetCity, "method 'OnLayoutSelectClick'");
    view2131558677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLayoutSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_GetDis, "method 'OnLayoutSelectClick'");
    view2131558680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLayoutSelectClick(p0);
      }
    });
    // The five edit texts are collected in this fixed order: shop name, name, phone, around,
    // detail address. Any index into edit_Content follows this order, so reordering here changes
    // which field indexes 0 to 4 refer to.
    target.edit_Content = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_shopname, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_around, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_detailaddress, "field 'edit_Content'", EditText.class));
    // Province, city and district text views, in that order, at indexes 0 to 2.
    target.address = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_pro, "field 'address'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_city, "field 'address'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_district, "field 'address'", TextView.class));
    // The same four layouts that got click listeners above are also gathered here, in the order
    // type, province, city, district, so each one is reachable both as a click source and by list
    // index.
    target.layoutSelect = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutSelect'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_GetPro, "field 'layoutSelect'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_GetCity, "field 'layoutSelect'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_GetDis, "field 'layoutSelect'", RelativeLayout.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnEnter = null;
    target.layout_tips = null;
    target.text_message = null;
    target.text_sort = null;
    target.edit_Content = null;
    target.address = null;
    target.layoutSelect = null;

    // Listeners are removed so that the views stop holding the activity through the anonymous
    // handlers.
    view2131558931.setOnClickListener(null);
    view2131558931 = null;
    view2131558667.setOnClickListener(null);
    view2131558667 = null;
    view2131558673.setOnClickListener(null);
    view2131558673 = null;
    view2131558677.setOnClickListener(null);
    view2131558677 = null;
    view2131558680.setOnClickListener(null);
    view2131558680 = null;

    // Clearing target last marks this binding as released.
    this.target = null;
  }
}
