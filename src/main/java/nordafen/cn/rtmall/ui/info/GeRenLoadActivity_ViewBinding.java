/*
 * Connects GeRenLoadActivity's annotated fields and handlers to views found inside the given
 * source view. The constructor looks up each required view by id, casts it to the field's type,
 * and routes clicks through DebouncingOnClickListener wrappers. The register and forgot-password
 * views are looked up twice: once for the shared onRegOrForget handler and once for the text_Info
 * list. unbind nulls the fields, detaches the three listeners and clears target, so a second
 * unbind call throws.
 */
package nordafen.cn.rtmall.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

public class GeRenLoadActivity_ViewBinding<T extends GeRenLoadActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131558798;

  private View view2131558799;

  private View view2131558800;

  @UiThread
  public GeRenLoadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btnLoad, "field 'btnLoad' and method 'onLoadClick'");
    target.btnLoad = Utils.castView(view, R.id.btnLoad, "field 'btnLoad'", Button.class);
    view2131558798 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding a click to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.text_Register, "method 'onRegOrForget'");
    view2131558799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegOrForget(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_Forgetpass, "method 'onRegOrForget'");
    view2131558800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegOrForget(p0);
      }
    });
    // List order fixes the text_Info indices: 0 is the register link and 1 the forgot-password
    // link. initView relies on these indices when hiding the links.
    target.text_Info = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_Register, "field 'text_Info'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_Forgetpass, "field 'text_Info'", TextView.class));
    // Username at index 0 and password at index 1, matching textTips and the reads in initLoad.
    target.edit_Content = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_Pass, "field 'edit_Content'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLoad = null;
    target.toolbar = null;
    target.text_Info = null;
    target.edit_Content = null;

    // Listeners are cleared before the references are dropped so the views stop calling into the
    // activity.
    view2131558798.setOnClickListener(null);
    view2131558798 = null;
    view2131558799.setOnClickListener(null);
    view2131558799 = null;
    view2131558800.setOnClickListener(null);
    view2131558800 = null;

    this.target = null;
  }
}
