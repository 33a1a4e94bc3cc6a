/*
 * Connects SettingActivity's annotated fields and click methods to views found under a given root
 * view. The constructor looks up each required view and stores it in the activity's field or in
 * one of the private view fields. It also attaches a debouncing listener that forwards taps to
 * OnExitClick or onRelativeLayoutClick. The private view fields exist so that unbind can later
 * remove those listeners. unbind nulls the activity's fields, detaches every listener and clears
 * the target, so a second call throws.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

/**
 * The type parameter lets the same binding serve subclasses of SettingActivity. target holds the
 * activity until unbind clears it.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View field keeps one clickable view from the constructor so that unbind can
   * detach its listener. The activity never sees these fields.
   */
  private View view2131558889;

  private View view2131558879;

  private View view2131558883;

  private View view2131558888;

  private View view2131558881;

  private View view2131558880;

  private View view2131558551;

  private View view2131558886;

  private View view2131558884;

private View view2131558882;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar7, "field 'toolbar'", Toolbar.class);
    // The exit button is looked up once and serves both as the activity field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'OnExitClick'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", Button.class);
    view2131558889 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous tap's reset has run on
    // the main thread. A quick double tap on exit therefore reaches OnExitClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnExitClick(p0);
      }
    });
    target.text_username = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'text_username'", TextView.class);
    target.text_phone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'text_phone'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
    target.text_cache = Utils.findRequiredViewAsType(source, R.id.text_cache, "field 'text_cache'", TextView.class);
    target.text_kefu = Utils.findRequiredViewAsType(source, R.id.text_kefu, "field 'text_kefu'", TextView.class);
    // The nine rows share one handler. The clicked view is passed through so onRelativeLayoutClick
    // can tell the rows apart by id.
    view = Utils.findRequiredView(source, R.id.layout_StoreSetting, "method 'onRelativeLayoutClick'");
    view2131558879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_HelpCenter, "method 'onRelativeLayoutClick'");
    view2131558883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_About, "method 'onRelativeLayoutClick'");
    view2131558888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_PayPass, "method 'onRelativeLayoutClick'");
    view2131558881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_LoadPass, "method 'onRelativeLayoutClick'");
    view2131558880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_allNews, "method 'onRelativeLayoutClick'");
    view2131558551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Clean, "method 'onRelativeLayoutClick'");
    view2131558886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_call, "method 'onRelativeLayoutClick'");
    view2131558884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sendMode, "method 'onRelativeLayoutClick'");
    view2131558882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    // The order of this list fixes the indices in layouts; index 0 is the store-setting row that
    // SettingActivity hides for type "1". The same views are looked up again here, so the list and
    // the click fields hold the same objects.
    target.layouts = Utils.listOf(
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.layout_StoreSetting, "field 'layouts'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.layout_HelpCenter, "field 'layouts'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.layout_About, "field 'layouts'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.layout_PayPass, "field 'layouts'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.layout_LoadPass, "field 'layouts'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.layout_allNews, "field 'layouts'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.layout_Clean, "field 'layouts'", RelativeLayout.class),
            Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.layout_call, "field 'layouts'", RelativeLayout.class),
            Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.layout_sendMode, "field 'layouts'", RelativeLayout.class));
  }

  /**
   * Call this at most once. Afterwards the activity's bound fields are null, and a second call
   * throws IllegalStateException from the null check below.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields means the activity no longer holds references into the view tree.
    target.toolbar = null;
    target.btn_exit = null;
    target.text_username = null;
    target.text_phone = null;
    target.userIcon = null;
    target.text_cache = null;
    target.text_kefu = null;
    target.layouts = null;

    // Removing each listener drops the path from the views back to target through the anonymous
    // listener classes, and each field is nulled right after.
    view2131558889.setOnClickListener(null);
    view2131558889 = null;
    view2131558879.setOnClickListener(null);
    view2131558879 = null;
    view2131558883.setOnClickListener(null);
    view2131558883 = null;
    view2131558888.setOnClickListener(null);
    view2131558888 = null;
    view2131558881.setOnClickListener(null);
    view2131558881 = null;
    view2131558880.setOnClickListener(null);
    view2131558880 = null;
    view2131558551.setOnClickListener(null);
    view2131558551 = null;
    view2131558886.setOnClickListener(null);
    view2131558886 = null;
    view2131558884.setOnClickListener(null);
    view2131558884 = null;
      view2131558882.setOnClickListener(null);
      view2131558882 = null;

    // Clearing target last is what makes the null check at the top reject a repeat call.
    this.target = null;
  }
}
