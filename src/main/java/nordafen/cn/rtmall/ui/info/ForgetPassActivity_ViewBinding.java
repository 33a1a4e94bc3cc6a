/*
 * Connects ForgetPassActivity's fields and click handlers to its views. The constructor finds each
 * required view by id, assigns it to the target, and forwards debounced clicks of the OK and code
 * buttons to onEnterClick and onBtnGetCodeClick. unbind clears those fields, detaches both click
 * listeners and drops the target; calling it twice throws.
 */
package nordafen.cn.rtmall.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

public class ForgetPassActivity_ViewBinding<T extends ForgetPassActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views, kept so that unbind can detach their listeners.
   */
  private View view2131558728;

  private View view2131558704;

  @UiThread
  public ForgetPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The toolbar is bound from toolbar2, so the layout must contain that id; a missing id makes
    // the lookup fail with the given description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btn_OK' and method 'onEnterClick'");
    target.btn_OK = Utils.castView(view, R.id.btn_OK, "field 'btn_OK'", Button.class);
    view2131558728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick(p0);
      }
    });
    target.check_ReMake = Utils.findRequiredViewAsType(source, R.id.check_ReMake, "field 'check_ReMake'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.BtnGetCode, "field 'BtnGetCode' and method 'onBtnGetCodeClick'");
    target.BtnGetCode = Utils.castView(view, R.id.BtnGetCode, "field 'BtnGetCode'", Button.class);
    view2131558704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGetCodeClick(p0);
      }
    });
    // EditCheckOut's returned index and the textTips messages rely on this list order of phone,
    // code, new password.
    target.edit_Content = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_newpass, "field 'edit_Content'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.btn_OK = null;
    target.check_ReMake = null;
    target.BtnGetCode = null;
    target.edit_Content = null;

    view2131558728.setOnClickListener(null);
    view2131558728 = null;
    view2131558704.setOnClickListener(null);
    view2131558704 = null;

    this.target = null;
  }
}
