package nordafen.cn.rtmall.home;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import nordafen.cn.rtmall.MallTestBase;

/** Touch helpers of the home tests: a tap on a list row and a vertical drag (pull to refresh / load more). */
public abstract class HomeTestBase extends MallTestBase {

    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
    }

    protected static void drag(View view, float dy) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f, dy);
    }

    private static void touch(View view, float x, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
