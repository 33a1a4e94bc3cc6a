package nordafen.cn.rtmall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;
import nordafen.cn.rtmall.utils.Constant;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once, points utils/Constant at it, gives each test class the seed data,
 * helps tests wait for the app's calls, and holds the helpers the test files share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTestBase {
    protected static MallServer server;

    static {
        server = MallServer.start(0);
        System.setProperty("mall.server", server.baseUrl());
    }

    /** Each test class starts from the seed data, whatever ran before it. */
    @BeforeClass
    public static void freshData() {
        server.data().reset();
    }

    /** Runs what the last step posted (ButterKnife re-enables clicks that way) before the looper is reset. */
    @After
    public void runPostedTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its frames) until the condition holds (the app's calls answer on background threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the server's loginapi (username or phone) and returns the token. */
    protected static String token(String user, String password, String type) {
        String body = post(Constant.loginapi, "username", user, "password", password, "type", type);
        return JsonParser.parseString(body).getAsJsonObject().get("token").getAsString();
    }

    /** Logs in through loginapi and stores token and type as the app does. */
    protected static String login(String phone, String password, String type) {
        String token = token(phone, password, type);
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("type", type).commit();
        return token;
    }

    /** Every TextView text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Posts a form of key/value pairs to url and returns the reply's body. */
    protected static String post(String url, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for 800 ms, so that replies still in flight arrive (and a list shows no page twice). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 800;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Clicks, then runs the main looper (ButterKnife takes the next click only after a posted task has run). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the text of the activity's view with that id (an EditText as a rule). */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the activity's TextView with that id. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first visible TextView under root showing exactly text (an invisible view hides its children), or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first TextView under root showing exactly text, shown or not (unlike find), or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first ListView under v (v itself included), or null. */
    protected static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** A finger down at (x, downY) and up 100 ms later at (x, upY) on the view: a tap when the two are equal, else a drag. */
    protected static void touch(View v, float x, float downY, float upY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, downY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, upY, 0));
    }

    /** The row (a direct child of the list) showing text; fails if none does. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row showing text at its centre: the lists take taps through an item-touch listener, so a down and an up. */
    protected static void tapRow(RecyclerView list, String text) {
        tap(list, row(list, text));
    }

    /** A down and an up on the list at the centre of the view inside it (a row or a view in a row), as a finger would. */
    protected static void tap(RecyclerView list, View child) {
        int[] l = new int[2], c = new int[2];
        list.getLocationOnScreen(l);
        child.getLocationOnScreen(c);
        float x = c[0] - l[0] + child.getWidth() / 2f, y = c[1] - l[1] + child.getHeight() / 2f;
        touch(list, x, y, y);
    }

    /** The rows of data the list's adapter holds (a header not counted). */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Scrolls the list to its end and drags up on the refresh layout around it, which asks for the next page. */
    protected static void loadMore(View refresh, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1));
        touch(refresh, refresh.getWidth() / 2f, refresh.getHeight() * 0.8f, refresh.getHeight() * 0.2f);
    }

    /** Waits for the list dialog offering item, then picks it. */
    protected static void pick(String item) {
        int[] at = {-1};
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            ListView l = d == null || !d.isShowing() ? null : listIn(d.getWindow().getDecorView());
            for (int i = 0; l != null && i < l.getCount(); i++) {
                if (item.equals(l.getItemAtPosition(i))) at[0] = i;
            }
            return at[0] >= 0;
        });
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, at[0], at[0]);
    }
}
