/*
 * Connects AddAddressActivity's annotated fields and click handlers to the views under a source
 * view. The constructor looks up each required view by id, assigns it to the target and installs
 * debouncing click listeners that forward to onSaveClick or OnLayoutSelectClick. Clickable views
 * are also kept in private fields so unbind can remove their listeners. unbind clears the target's
 * view fields and these listeners and may run only once; a second call throws.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

/**
 * The type bound lets the same binder serve subclasses of the activity.
 */
public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View view2131558688;

  private View view2131558673;

  private View view2131558677;

  private View view2131558680;

  @UiThread
  public AddAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method involved, for the failure raised when the
    // id is absent from the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar7, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    view2131558688 = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    target.check_address = Utils.findRequiredViewAsType(source, R.id.check_address, "field 'check_address'", CheckBox.class);
    // All three picker rows share one handler, which tells them apart by view id.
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
    // The order given here defines the indexes the activity uses for its tip arrays and request
    // fields.
    target.edit_Content = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_detailaddress, "field 'edit_Content'", EditText.class));
    target.address = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_pro, "field 'address'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_city, "field 'address'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_district, "field 'address'", TextView.class));
    // The picker rows are looked up a second time here to fill the list, besides their click
    // bindings above.
    target.layoutSelect = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.layout_GetPro, "field 'layoutSelect'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_GetCity, "field 'layoutSelect'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_GetDis, "field 'layoutSelect'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnSave = null;
    target.check_address = null;
    target.edit_Content = null;
    target.address = null;
    target.layoutSelect = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558673.setOnClickListener(null);
    view2131558673 = null;
    view2131558677.setOnClickListener(null);
    view2131558677 = null;
    view2131558680.setOnClickListener(null);
    view2131558680 = null;

    // Clearing target makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
