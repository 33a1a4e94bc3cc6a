/*
 * Connects GeRenRegisterActivity's annotated fields and click handlers to views inside the given
 * source. The constructor finds each required view by id and casts it to the field's type. The
 * submit, get-code and agreement views also get DebouncingOnClickListener wrappers that call the
 * matching handler, and they are kept in fields so unbind can detach them. unbind nulls every
 * bound field, removes those three listeners and clears target; a second call then throws
 * IllegalStateException.
 */
package nordafen.cn.rtmall.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

public class GeRenRegisterActivity_ViewBinding<T extends GeRenRegisterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View view2131558728;

  private View view2131558704;

  private View view2131558770;

  @UiThread
  public GeRenRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    target.edit_tuijian = Utils.findRequiredViewAsType(source, R.id.edit_tuijian, "field 'edit_tuijian'", EditText.class);
    // A single lookup serves both the btn_OK field and the onEnterClick handler.
    view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btn_OK' and method 'onEnterClick'");
    target.btn_OK = Utils.castView(view, R.id.btn_OK, "field 'btn_OK'", Button.class);
    view2131558728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.BtnGetCode, "field 'BtnGetCode' and method 'onBtnGetCodeClick'");
    target.BtnGetCode = Utils.castView(view, R.id.BtnGetCode, "field 'BtnGetCode'", Button.class);
    view2131558704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGetCodeClick(p0);
      }
    });
    target.check_Xieyi = Utils.findRequiredViewAsType(source, R.id.check_Xieyi, "field 'check_Xieyi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.text_xieyi, "field 'text_xieyi' and method 'onXieyiClick'");
    target.text_xieyi = Utils.castView(view, R.id.text_xieyi, "field 'text_xieyi'", TextView.class);
    view2131558770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXieyiClick(p0);
      }
    });
    // The order here becomes edit_Content's indices (username 0, phone 1, password 2, code 3),
    // which textTips and initEnter depend on.
    target.edit_Content = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_Pass, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_Content'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is treated as an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.edit_tuijian = null;
    target.btn_OK = null;
    target.BtnGetCode = null;
    target.check_Xieyi = null;
    target.text_xieyi = null;
    target.edit_Content = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    view2131558728.setOnClickListener(null);
    view2131558728 = null;
    view2131558704.setOnClickListener(null);
    view2131558704 = null;
    view2131558770.setOnClickListener(null);
    view2131558770 = null;

    this.target = null;
  }
}
