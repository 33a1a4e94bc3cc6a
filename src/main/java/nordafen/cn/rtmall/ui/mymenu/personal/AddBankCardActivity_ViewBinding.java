/*
 * Connects AddBankCardActivity's annotated fields and click handlers to views found in a given
 * source view, and undoes this in unbind. The constructor looks up each required view by id, casts
 * it and stores it in the target; the two buttons also get debouncing click listeners that forward
 * to onEnterClick and OnGetCodeClick. Those two button views are kept in their own fields so
 * unbind can remove their listeners.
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

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the btnAdd view so unbind can detach its listener.
   */
  private View view2131558706;

  /**
   * Holds the BtnGetCode view so unbind can detach its listener.
   */
  private View view2131558704;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", RelativeLayout.class);
    target.text_message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'text_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onEnterClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    view2131558706 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.BtnGetCode, "field 'BtnGetCode' and method 'OnGetCodeClick'");
    target.BtnGetCode = Utils.castView(view, R.id.BtnGetCode, "field 'BtnGetCode'", Button.class);
    view2131558704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnGetCodeClick(p0);
      }
    });
    // The order of this list sets the indexes the activity relies on: 0 is the name through 5 the
    // code.
    target.edit_Content = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_truename, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_bankname, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_banknum, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_zhibank, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_Content'", EditText.class));
    target.text_Content = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_bankname, "field 'text_Content'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_banknum, "field 'text_Content'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.layout_tips = null;
    target.text_message = null;
    target.btnAdd = null;
    target.BtnGetCode = null;
    target.edit_Content = null;
    target.text_Content = null;

    // Listeners are removed so the buttons no longer refer back to the activity.
    view2131558706.setOnClickListener(null);
    view2131558706 = null;
    view2131558704.setOnClickListener(null);
    view2131558704 = null;

    this.target = null;
  }
}
