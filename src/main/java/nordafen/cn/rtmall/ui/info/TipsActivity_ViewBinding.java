/*
 * Binds the two tips-screen buttons to the activity. Each button gets a debounced click listener
 * that calls onbenSelectClick, and both buttons are also gathered into the btnSelect list. unbind
 * clears the list, detaches both listeners and releases the activity, and it may run only once.
 */
package nordafen.cn.rtmall.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

public class TipsActivity_ViewBinding<T extends TipsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this button's listener. The next field does the same for the
   * second button.
   */
  private View view2131558909;

  private View view2131558910;

  @UiThread
  public TipsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_GoCenter, "method 'onbenSelectClick'");
    view2131558909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbenSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_GoUnLine, "method 'onbenSelectClick'");
    view2131558910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbenSelectClick(p0);
      }
    });
    // The list follows the annotation order: index 0 is btn_GoCenter and index 1 is btn_GoUnLine.
    // Each lookup throws if its button is missing or is not a Button.
    target.btnSelect = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btn_GoCenter, "field 'btnSelect'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_GoUnLine, "field 'btnSelect'", Button.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSelect = null;

    view2131558909.setOnClickListener(null);
    view2131558909 = null;
    view2131558910.setOnClickListener(null);
    view2131558910 = null;

    this.target = null;
  }
}
