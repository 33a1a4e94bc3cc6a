package nordafen.cn.rtmall.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import nordafen.cn.rtmall.MallTestBase;

/** Touch helpers of the home tests: a tap on a list row, a vertical drag, a click on a shown text. */
public abstract class HomeTestBase extends MallTestBase {

    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        tap(list, list.getLayoutManager().findViewByPosition(position));
    }

    protected static void drag(View view, float dy) {
        float y = view.getHeight() / 2f;
        touch(view, view.getWidth() / 2f, y, y + dy);
    }

    /** Clicks the first view under root that shows exactly this text. */
    protected static void clickText(View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        click(view);
    }
}
