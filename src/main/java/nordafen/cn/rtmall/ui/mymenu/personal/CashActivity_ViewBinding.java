package nordafen.cn.rtmall.ui.mymenu.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

/**
 * Binds CashActivity's annotated fields to the views in a source layout and wires the OK button to
 * OnOKClick; unbind reverses this. The constructor resolves each view by its ID, and the button's
 * listener is kept in a field so that unbind can detach it. After unbind, the target's fields are
 * null and the binding cannot be used again.
 */
public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the OK button after the constructor so that unbind can remove the listener set on it.
   */
  private View view2131558728;

  @UiThread
  public CashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the source or the view has another
    // type, and the quoted field description goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    target.layout_bankCard = Utils.findRequiredViewAsType(source, R.id.layout_bankCard, "field 'layout_bankCard'", LinearLayout.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btn_OK' and method 'OnOKClick'");
    target.btn_OK = Utils.castView(view, R.id.btn_OK, "field 'btn_OK'", Button.class);
    view2131558728 = view;
    // DebouncingOnClickListener collapses taps that arrive in quick succession into a single
    // OnOKClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnOKClick(p0);
      }
    });
    target.text_usemoney = Utils.findRequiredViewAsType(source, R.id.text_usemoney, "field 'text_usemoney'", TextView.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.text_remainmoney = Utils.findRequiredViewAsType(source, R.id.text_remainmoney, "field 'text_remainmoney'", TextView.class);
    target.text_tips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'text_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.layout_bankCard = null;
    target.edit_money = null;
    target.btn_OK = null;
    target.text_usemoney = null;
    target.text_num = null;
    target.text_remainmoney = null;
    target.text_tips = null;

    // Detaches the click listener so the button no longer calls into the activity, then drops the
    // reference.
    view2131558728.setOnClickListener(null);
    view2131558728 = null;

    this.target = null;
  }
}
