/*
 * Connects UnLineMakeActivity to its layout: each annotated field is found by id in the source
 * view and cast to its type, the six edit fields are gathered into one list, and the OK and upload
 * buttons get debounced click listeners that call onEnterClick and onUpLoadClick. unbind undoes
 * all of this and may run only once.
 */
package nordafen.cn.rtmall.ui.mymenu.store;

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

public class UnLineMakeActivity_ViewBinding<T extends UnLineMakeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the OK button view so unbind can detach its click listener after the target's field is
   * cleared.
   */
  private View view2131558728;

  private View view2131558914;

  @UiThread
  public UnLineMakeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException, naming the field in its message, if the
    // id is missing from the layout, so a layout change shows up when the screen is created.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btn_OK' and method 'onEnterClick'");
    target.btn_OK = Utils.castView(view, R.id.btn_OK, "field 'btn_OK'", Button.class);
    view2131558728 = view;
    // The debouncing listener drops clicks that come right after another one, which keeps a double
    // tap from submitting the order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEnterClick(clickedView);
      }
    });
    target.text_username = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'text_username'", TextView.class);
    target.text_truename = Utils.findRequiredViewAsType(source, R.id.text_truename, "field 'text_truename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btn_upload' and method 'onUpLoadClick'");
    target.btn_upload = Utils.castView(view, R.id.btn_upload, "field 'btn_upload'", Button.class);
    view2131558914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpLoadClick(clickedView);
      }
    });
    target.text_message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'text_message'", TextView.class);
    target.text_free = Utils.findRequiredViewAsType(source, R.id.text_free, "field 'text_free'", TextView.class);
    // The list order must match the @BindViews order, because the activity reads fields by index.
    target.edit_Content = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_ordernum, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_goodsinfo, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_goodsnum, "field 'edit_Content'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_TwoPass, "field 'edit_Content'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btn_OK = null;
    target.text_username = null;
    target.text_truename = null;
    target.btn_upload = null;
    target.text_message = null;
    target.text_free = null;
    target.edit_Content = null;

    // Listeners are removed through the stored views, since the target's button fields were
    // already set to null above.
    view2131558728.setOnClickListener(null);
    view2131558728 = null;
    view2131558914.setOnClickListener(null);
    view2131558914 = null;

    this.target = null;
  }
}
