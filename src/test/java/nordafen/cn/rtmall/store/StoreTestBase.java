package nordafen.cn.rtmall.store;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.robolectric.shadows.ShadowDialog;

import nordafen.cn.rtmall.MallTestBase;
import nordafen.cn.rtmall.utils.Constant;

/** Helpers of the store and agent tests: server set-up calls, list rows, dialogs, pull-up. */
public abstract class StoreTestBase extends MallTestBase {

    /** Posts a form to the stand-in server and returns its reply. */
    protected static JsonObject call(String url, String... keyValues) {
        return JsonParser.parseString(post(url, keyValues)).getAsJsonObject();
    }

    /** Records an offline order of the store signed in as storeUser for the customer's phone; returns its order number. */
    protected static String offlineOrder(String storeUser, String buyerPhone, String money) {
        String token = server.data().login(storeUser);
        String payorder = call(Constant.random_no, "token", token).get("list").getAsString();
        JsonObject r = call(Constant.addorder, "token", token, "oid", "0000", "user_mobi", buyerPhone, "money", money,
                "source", "3", "productinfo", "测试商品", "pnum", "1", "ckpinpwd", "123456", "payorder", payorder);
        if (!"y".equals(r.get("status").getAsString())) throw new AssertionError(r);
        return payorder;
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Drags the list up from its last row, which the refresh layout takes as load-more. */
    protected static void pullUp(TwinklingRefreshLayout refresh, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1));
        touch(refresh, 100, 300, 100);
    }

    /** Taps the view inside its list row, as a finger would. */
    protected static void tap(RecyclerView list, View child) {
        int[] l = new int[2], c = new int[2];
        list.getLocationOnScreen(l);
        child.getLocationOnScreen(c);
        float x = c[0] - l[0] + child.getWidth() / 2f, y = c[1] - l[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
