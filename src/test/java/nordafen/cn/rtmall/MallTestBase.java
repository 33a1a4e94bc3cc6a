package nordafen.cn.rtmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

/** Starts the stand-in server once, points utils/Constant at it, and helps tests wait for the app's calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTestBase {
    protected static MallServer server;

    static {
        server = MallServer.start(0);
        System.setProperty("mall.server", server.baseUrl());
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

    /** Logs in through the server's loginapi and stores token and type as the app does. */
    protected static String login(String phone, String password, String type) {
        try {
            String body = new OkHttpClient().newCall(new Request.Builder()
                    .url(Constant.loginapi)
                    .post(new FormBody.Builder().add("username", phone).add("password", password).add("type", type).build())
                    .build()).execute().body().string();
            String token = new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("token").getAsString();
            RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("token", token).putString("type", type).commit();
            return token;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
}
