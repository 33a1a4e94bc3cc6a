/*
 * Connects ErGradeActivity's annotated fields to the views inside source and routes clicks on
 * layout_timepicker to OnTimePickerClick; unbind undoes this. The constructor resolves each id
 * with findRequiredViewAsType, which fails with a message naming the field if the view is missing
 * or has the wrong type. The time-picker view is kept so that unbind can remove its listener
 * later. unbind nulls every bound field, detaches the listener and drops the target, so a second
 * call throws.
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

public class ErGradeActivity_ViewBinding<T extends ErGradeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View layoutTimepickerView;

  @UiThread
  public ErGradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar11, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
    target.text_ordernum = Utils.findRequiredViewAsType(source, R.id.text_ordernum, "field 'text_ordernum'", TextView.class);
    View view;
    // Looked up untyped first so the same View can be both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_timepicker, "field 'layout_timepicker' and method 'OnTimePickerClick'");
    target.layout_timepicker = Utils.castView(view, R.id.layout_timepicker, "field 'layout_timepicker'", LinearLayout.class);
    layoutTimepickerView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the activity's
    // handler, so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTimePickerClick(p0);
      }
    });
    target.text_month = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'text_month'", TextView.class);
    target.text_year = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'text_year'", TextView.class);
    target.text_one = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'text_one'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected rather than silently
    // repeated.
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

    // Removing the listener drops its reference to the target activity.
    layoutTimepickerView.setOnClickListener(null);
    layoutTimepickerView = null;

    // Clearing target last is what makes a later unbind call throw.
    this.target = null;
  }
}
