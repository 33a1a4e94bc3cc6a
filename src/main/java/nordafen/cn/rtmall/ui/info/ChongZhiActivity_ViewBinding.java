/*
 * Connects ChongZhiActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up each required view by id, stores it in the matching field of the target,
 * and attaches listeners that forward clicks and check changes to the activity's methods. Views
 * that received listeners are also kept in private fields. unbind reverses this: it clears the
 * target's fields, removes those listeners and drops the target; a second call throws.
 */
package nordafen.cn.rtmall.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

public class ChongZhiActivity_ViewBinding<T extends ChongZhiActivity> implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views holding listeners, kept only so that unbind can remove them again.
   */
  private View view2131558715;

  private View view2131558740;

  private View view2131558738;

  private View view2131558741;

  @UiThread
  public ChongZhiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the given description when the source view lacks that id,
    // so every bound id must exist in the layout.
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onBtnOKClick'");
    target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", Button.class);
    view2131558715 = view;
    // Clicks pass through DebouncingOnClickListener, which suppresses rapid repeat clicks before
    // onBtnOKClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOKClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_HC, "field 'ways_HC' and method 'onHCChecked'");
    target.ways_HC = Utils.castView(view, R.id.check_HC, "field 'ways_HC'", CheckBox.class);
    view2131558740 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onHCChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_LH, "field 'ways_LH' and method 'onLHChecked'");
    target.ways_LH = Utils.castView(view, R.id.check_LH, "field 'ways_LH'", CheckBox.class);
    view2131558738 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onLHChecked(p1);
      }
    });
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.layout_alipay, "field 'layout_alipay' and method 'OnAlipayClick'");
    target.layout_alipay = Utils.castView(view, R.id.layout_alipay, "field 'layout_alipay'", RelativeLayout.class);
    view2131558741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAlipayClick(p0);
      }
    });
    target.text_tips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'text_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.layout_tips = null;
    target.btnOK = null;
    target.ways_HC = null;
    target.ways_LH = null;
    target.edit_money = null;
    target.toolbar = null;
    target.layout_alipay = null;
    target.text_tips = null;

    // Detaching the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view2131558715.setOnClickListener(null);
    view2131558715 = null;
    ((CompoundButton)view2131558740).setOnCheckedChangeListener(null);
    view2131558740 = null;
    ((CompoundButton)view2131558738).setOnCheckedChangeListener(null);
    view2131558738 = null;
    view2131558741.setOnClickListener(null);
    view2131558741 = null;

    this.target = null;
  }
}
