/*
 * Binds AboutActivity's annotated fields and its click handler to views under a given root view,
 * and undoes that in unbind. The constructor looks up each required view by id and casts it to the
 * field's type. It keeps the two clickable rows in private fields so unbind can later remove their
 * listeners. unbind clears every field and may run only once per instance.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.view.ExpandableTextView;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View view2131558659;

  private View view2131558657;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field if the id is missing or the
    // view has another type, so layout mismatches fail at bind time.
    target.text_AppNumber = Utils.findRequiredViewAsType(source, R.id.text_AppNumber, "field 'text_AppNumber'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar7, "field 'toolbar'", Toolbar.class);
    target.text_net = Utils.findRequiredViewAsType(source, R.id.text_net, "field 'text_net'", TextView.class);
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_Statement, "method 'onLayoutClick'");
    view2131558659 = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so rapid taps do not
    // start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_net, "method 'onLayoutClick'");
    view2131558657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    // The same two rows that carry the click handlers are also collected into layouts, statement
    // row first.
    target.layouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.layout_Statement, "field 'layouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_net, "field 'layouts'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_AppNumber = null;
    target.icon = null;
    target.toolbar = null;
    target.text_net = null;
    target.expand_text_view = null;
    target.layouts = null;

    // Removing the listeners drops the references the anonymous listeners hold back to the
    // activity through target.
    view2131558659.setOnClickListener(null);
    view2131558659 = null;
    view2131558657.setOnClickListener(null);
    view2131558657 = null;

    this.target = null;
  }
}
