/*
 * Binds an OrderDetailActivity to its views, assigning the toolbar, list, text views and buttons
 * to the activity's fields. It also attaches click listeners to the two buttons and routes both to
 * onButtonClick. The button views are kept here so unbind can detach those listeners. unbind then
 * clears every field, and a second unbind throws.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener it set on this view.
   */
  private View lookLogView;

  private View confirmView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar7, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The "method 'onButtonClick'" text only labels the error raised if btn_lookLog is missing.
    view = Utils.findRequiredView(source, R.id.btn_lookLog, "method 'onButtonClick'");
    lookLogView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to doClick, so one
    // double tap does not open two logistics screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Confirm, "method 'onButtonClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // Order here matches the @BindViews list, which keeps indices in text_Contents stable.
    target.text_Contents = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_orderCode, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_transFree, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_remainpay, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_goodsmoney, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_allFree, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_sendway, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_sendnum, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_Contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_sendtime, "field 'text_Contents'", TextView.class));
    // The same two button views are looked up again, this time typed as Button for the buttons
    // list.
    target.buttons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btn_lookLog, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_Confirm, "field 'buttons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.text_Contents = null;
    target.buttons = null;

    // The listeners capture target; clearing them stops the views from keeping the activity
    // reachable after unbind.
    lookLogView.setOnClickListener(null);
    lookLogView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Cleared last so the null check above catches any later unbind.
    this.target = null;
  }
}
