/*
 * Connects a LogisticsDetailActivity to its inflated view tree by finding each required view by id
 * in source and storing it in the activity's fields. unbind later clears those fields again. A
 * view that is missing or has the wrong type makes the lookup fail, and the quoted field name goes
 * into the error.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

public class LogisticsDetailActivity_ViewBinding<T extends LogisticsDetailActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  @UiThread
  public LogisticsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar7, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The list follows the @BindViews order, so index i here matches index i of the annotation.
    target.text_logs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_logCompay, "field 'text_logs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'text_logs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_orderCode, "field 'text_logs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_logs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_logStatus, "field 'text_logs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.text_logs = null;

    // Dropping the reference is what turns a later unbind into the exception above.
    this.target = null;
  }
}
