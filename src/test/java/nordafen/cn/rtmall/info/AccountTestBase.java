package nordafen.cn.rtmall.info;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import nordafen.cn.rtmall.MallTestBase;
import nordafen.cn.rtmall.utils.Constant;
import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: fresh accounts, waiting for the app's calls, clicking, dialog buttons. */
abstract class AccountTestBase extends MallTestBase {
    private static int next;

    /** A mobile number no seed user and no earlier test holds. */
    static String freshPhone() {
        return String.format("137%08d", (System.currentTimeMillis() / 10 + next++) % 100000000L);
    }

    /** Registers a person through sendmsg and regapi (as the register screen does) and returns the token. */
    static String register(String phone, String password) {
        post(Constant.sendmsg, "type", "reg", "mobile_phone", phone);
        String body = post(Constant.regapi, "username", "u" + phone, "mobile_phone", phone, "password", password,
                "source", "3", "area_id", "100000", "yname", "", "code", server.data().smsCode(phone));
        return JsonParser.parseString(body).getAsJsonObject().get("token").getAsString();
    }

    /** Waits until no call of the app is running, then runs the callbacks they posted. */
    protected static void waitForCalls() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the activity's view with that id, then lets the click's posted work run (ButterKnife ignores a click until then). */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Presses the button with that text in the dialog on top. */
    static void pressDialogButton(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof Button && text.equals(((Button) v).getText().toString())).performClick();
    }

    static View find(View v, Predicate<View> match) {
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
