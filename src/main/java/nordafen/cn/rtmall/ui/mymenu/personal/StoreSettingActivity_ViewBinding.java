/*
 * Wires StoreSettingActivity's annotated fields and click handlers to views found under a source
 * view, and undoes that in unbind. The constructor looks up each required view by id, assigns it
 * to the target's field, and installs listeners that forward clicks to onEnterClick or
 * OnLayoutSelectClick. Clicked views are kept in their own fields so unbind can detach the
 * listeners after the target's fields are cleared. unbind may run only once, since it clears
 * target and throws on a second call.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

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

public class StoreSettingActivity_ViewBinding<T extends StoreSettingActivity> implements Unbinder {
  /**
   * The activity whose fields are written here; null after unbind.
   */
  protected T target;

  /**
   * These four fields keep the views that got click listeners, so unbind can remove them without
   * going through the target.
   */
  private View view2131558728;

  private View view2131558673;

  private View view2131558677;

  private View view2131558680;

  @UiThread
  public StoreSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btn_OK' and method 'onEnterClick'");
    target.btn_OK = Utils.castView(view, R.id.btn_OK, "field 'btn_OK'", Button.class);
    view2131558728 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not call
    // onEnterClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEnterClick(clickedView);
      }
    });
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", RelativeLayout.class);
    target.text_message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'text_message'", TextView.class);
    // The three address rows are looked up here as click targets and again below for the
    // layoutSelect list.
    view = Utils.findRequiredView(source, R.id.layout_GetPro, "method 'OnLayoutSelectClick'");
    view2131558673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnLayoutSelectClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_GetCity, "method 'OnLayoutSelectClick'");
    view2131558677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnLayoutSelectClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_GetDis, "method 'OnLayoutSelectClick'");
    view2131558680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnLayoutSelectClick(clickedView);
      }
    });
    // Views are listed in the annotation's order, which the activity relies on when it indexes
    // edit_Content, address and layoutSelect.
    target.edit_Content = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_shopname, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_companynum, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_detailaddress, "field 'edit_Content'", EditText.class));
    target.address = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_pro, "field 'address'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_city, "field 'address'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_district, "field 'address'", TextView.class));
    target.layoutSelect = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.layout_GetPro, "field 'layoutSelect'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_GetCity, "field 'layoutSelect'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_GetDis, "field 'layoutSelect'", RelativeLayout.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btn_OK = null;
    target.layout_tips = null;
    target.text_message = null;
    target.edit_Content = null;
    target.address = null;
    target.layoutSelect = null;

    // Listeners are removed through the stored views, since the target's fields were already
    // nulled above.
    view2131558728.setOnClickListener(null);
    view2131558728 = null;
    view2131558673.setOnClickListener(null);
    view2131558673 = null;
    view2131558677.setOnClickListener(null);
    view2131558677 = null;
    view2131558680.setOnClickListener(null);
    view2131558680 = null;

    this.target = null;
  }
}
