/*
 * Connects ExtandFragment's annotated fields and click handlers to the views of its inflated
 * layout. The constructor looks up each required view by id and stores it in the target's field.
 * It also puts debounced click listeners on the invite row and the three share images, which call
 * onLayotClick and onImageShareClick. unbind undoes this: it nulls the target's view fields,
 * removes the listeners, drops its own references, and may be called only once.
 */
package nordafen.cn.rtmall.ui.mymenu.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.codeboy.android.aligntextview.AlignTextView;

import nordafen.cn.rtmall.R;

public class ExtandFragment_ViewBinding<T extends ExtandFragment> implements Unbinder {

  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131558954;
  private View view2131558960;
  private View view2131558961;
  private View view2131558962;

  @UiThread
  public ExtandFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and the error message names the field.
    target.text_username = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'text_username'", TextView.class);
    target.text_invitenumber = Utils.findRequiredViewAsType(source, R.id.text_invitenumber, "field 'text_invitenumber'", TextView.class);
    target.text_invitemoney = Utils.findRequiredViewAsType(source, R.id.text_invitemoney, "field 'text_invitemoney'", TextView.class);
    target.image_user = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'image_user'", ImageView.class);
    target.contain = Utils.findRequiredViewAsType(source, R.id.contain, "field 'contain'", LinearLayout.class);
    target.text_message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'text_message'", AlignTextView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);

    view2131558954 = Utils.findRequiredView(source, R.id.layout_MyInvite, "method 'onLayotClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, which
    // passes the clicked view on so one handler can switch on its id.
    view2131558954.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayotClick(clickedView);
      }
    });

    view2131558960 = Utils.findRequiredView(source, R.id.image_WxShare, "method 'onImageShareClick'");
    view2131558960.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImageShareClick(clickedView);
      }
    });

    view2131558961 = Utils.findRequiredView(source, R.id.image_QqShare, "method 'onImageShareClick'");
    view2131558961.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImageShareClick(clickedView);
      }
    });

    view2131558962 = Utils.findRequiredView(source, R.id.image_ErCode, "method 'onImageShareClick'");
    view2131558962.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImageShareClick(clickedView);
      }
    });

    // layout_MyInvite and the three share images are also collected into lists, so the same views
    // are both click targets and list members.
    target.layouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.layout_MyInvite, "field 'layouts'", RelativeLayout.class));

    target.ShareImages = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.image_WxShare, "field 'ShareImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_QqShare, "field 'ShareImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_ErCode, "field 'ShareImages'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_username = null;
    target.text_invitenumber = null;
    target.text_invitemoney = null;
    target.image_user = null;
    target.contain = null;
    target.text_message = null;
    target.text_title = null;
    target.layouts = null;
    target.ShareImages = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    view2131558954.setOnClickListener(null);
    view2131558954 = null;
    view2131558960.setOnClickListener(null);
    view2131558960 = null;
    view2131558961.setOnClickListener(null);
    view2131558961 = null;
    view2131558962.setOnClickListener(null);
    view2131558962 = null;

    this.target = null;
  }
}
