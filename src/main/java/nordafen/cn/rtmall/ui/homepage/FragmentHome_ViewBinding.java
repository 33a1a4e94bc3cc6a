/*
 * Connects a FragmentHome instance to the views inside a given root view. The constructor looks up
 * each required view by id and stores it in the matching field of the target. It also installs
 * click listeners that forward to the target's onImageSearch, onModeClick and onMoreContent
 * handlers. The eight clickable views are also kept in private fields so that unbind can later
 * detach their listeners. Construction happens once with the inflated root, and unbind may be
 * called only once afterward, because a second call throws. Between the two calls the target's
 * view fields are non-null and its handlers can be reached from clicks.
 */
package nordafen.cn.rtmall.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.view.AutoScrollTextView;

/**
 * T is bounded to FragmentHome so the binder can assign its view fields and call its click
 * handlers directly.
 */
public class FragmentHome_ViewBinding<T extends FragmentHome> implements Unbinder {
  /**
   * Held until unbind; a non-null value marks the bindings as live, and unbind uses it to detect a
   * repeated call.
   */
  protected T target;

  /**
   * Each of these view fields keeps one clickable view only so that unbind can clear its listener;
   * they are set in the constructor and nulled in unbind.
   */
  private View view2131558543;

  private View view2131558553;

  private View view2131558557;

  private View view2131558560;

  private View view2131558563;

  private View view2131558542;

  private View view2131558552;

  private View view2131558568;

  /**
   * Every lookup is required: if an id is absent from source or its view has the wrong type, the
   * lookup throws and the fragment is left partly bound. The quoted strings only name the field or
   * method in that error message.
   */
  @UiThread
  public FragmentHome_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view in turn; its value is copied into a
    // dedicated field before it is overwritten.
    View view;
    target.recyclerView_first = Utils.findRequiredViewAsType(source, R.id.recyclerView_first, "field 'recyclerView_first'", RecyclerView.class);
    target.recyclerView_second = Utils.findRequiredViewAsType(source, R.id.recyclerView_second, "field 'recyclerView_second'", RecyclerView.class);
    target.recyclerView_thirty = Utils.findRequiredViewAsType(source, R.id.recyclerView_thirty, "field 'recyclerView_thirty'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", FrameLayout.class);
    // The toolbar field is filled from id toolbar17; the field name and the id differ, so renaming
    // one does not change the other.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar17, "field 'toolbar'", Toolbar.class);
    target.NewsTxt = Utils.findRequiredViewAsType(source, R.id.NewsTxt, "field 'NewsTxt'", AutoScrollTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // This view is both a field and a click target, so it is looked up once without a type and
    // then cast, and the error text names both roles.
    view = Utils.findRequiredView(source, R.id.image_search, "field 'image_search' and method 'onImageSearch'");
    target.image_search = Utils.castView(view, R.id.image_search, "field 'image_search'", ImageView.class);
    view2131558543 = view;
    // Debounced: after one click is dispatched, further clicks on debounced views are ignored
    // until the main thread re-enables them, so a quick double tap reaches onImageSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageSearch(p0);
      }
    });
    // The five views from giveMode through layout_search all route to onModeClick, so that handler
    // must tell them apart by the view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.giveMode, "method 'onModeClick'");
    view2131558553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to RelativeLayout for onModeClick's parameter and
        // throws, naming doClick and onModeClick, if the view is another type.
        target.onModeClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onModeClick", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutMall, "method 'onModeClick'");
    view2131558557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onModeClick", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.userIndicate, "method 'onModeClick'");
    view2131558560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onModeClick", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.shopEnter, "method 'onModeClick'");
    view2131558563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onModeClick", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onModeClick'");
    view2131558542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onModeClick", 0, RelativeLayout.class));
      }
    });
    // allNotice and moreTjShop share onMoreContent, which receives the clicked view cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.allNotice, "method 'onMoreContent'");
    view2131558552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreContent(Utils.<TextView>castParam(p0, "doClick", 0, "onMoreContent", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.moreTjShop, "method 'onMoreContent'");
    view2131558568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreContent(Utils.<TextView>castParam(p0, "doClick", 0, "onMoreContent", 0, TextView.class));
      }
    });
    // The same five RelativeLayouts that feed onModeClick are looked up again and collected in
    // this order, so index 0 is giveMode and index 4 is layout_search.
    target.layout_mode = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.giveMode, "field 'layout_mode'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.aboutMall, "field 'layout_mode'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.userIndicate, "field 'layout_mode'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.shopEnter, "field 'layout_mode'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_mode'", RelativeLayout.class));
    target.moreContent = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.allNotice, "field 'moreContent'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moreTjShop, "field 'moreContent'", TextView.class));
  }

  /**
   * A subclass binding that overrides this must call super so these fields and listeners are
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view fields stops the fragment from holding views after they are unbound.
    target.recyclerView_first = null;
    target.recyclerView_second = null;
    target.recyclerView_thirty = null;
    target.banner = null;
    target.layout_loading = null;
    target.toolbar = null;
    target.NewsTxt = null;
    target.refreshLayout = null;
    target.image_search = null;
    target.layout_mode = null;
    target.moreContent = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the fragment reachable.
    view2131558543.setOnClickListener(null);
    view2131558543 = null;
    view2131558553.setOnClickListener(null);
    view2131558553 = null;
    view2131558557.setOnClickListener(null);
    view2131558557 = null;
    view2131558560.setOnClickListener(null);
    view2131558560 = null;
    view2131558563.setOnClickListener(null);
    view2131558563 = null;
    view2131558542.setOnClickListener(null);
    view2131558542 = null;
    view2131558552.setOnClickListener(null);
    view2131558552 = null;
    view2131558568.setOnClickListener(null);
    view2131558568 = null;

    // Nulling target marks the binding as released, which is what the check at the start of unbind
    // relies on.
    this.target = null;
  }
}
