/*
 * Binds GradeActivity's annotated views by id from a root view and routes layout_timepicker clicks
 * through a debouncing listener to OnTimePickerClick. unbind clears those fields and that
 * listener, and it may run only once.
 */
package nordafen.cn.rtmall.ui.mymenu.daili;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import nordafen.cn.rtmall.R;

public class GradeActivity_ViewBinding<T extends GradeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View layoutTimepickerView;

  @UiThread
  public GradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted description names the
    // field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar11, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
    target.text_ordernum = Utils.findRequiredViewAsType(source, R.id.text_ordernum, "field 'text_ordernum'", TextView.class);
    // A single lookup serves both the field and the click method, which is why the description
    // mentions both.
    view = Utils.findRequiredView(source, R.id.layout_timepicker, "field 'layout_timepicker' and method 'OnTimePickerClick'");
    target.layout_timepicker = Utils.castView(view, R.id.layout_timepicker, "field 'layout_timepicker'", LinearLayout.class);
    layoutTimepickerView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTimePickerClick(p0);
      }
    });
    target.text_month = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'text_month'", TextView.class);
    target.text_year = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'text_year'", TextView.class);
    target.text_one = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'text_one'", TextView.class);
    target.text_two = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'text_two'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.text_money = null;
    target.text_ordernum = null;
    target.layout_timepicker = null;
    target.text_month = null;
    target.text_year = null;
    target.text_one = null;
    target.text_two = null;

    // Detaching the listener drops the anonymous class's reference to target along with the view.
    layoutTimepickerView.setOnClickListener(null);
    layoutTimepickerView = null;

    this.target = null;
  }
}
