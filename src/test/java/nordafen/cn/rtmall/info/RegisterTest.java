/*
 * Exercises the registration screen against the test server. One test fills the form with a
 * referrer, opens the agreement page, asks for an SMS code, types the code the server recorded,
 * agrees to the terms and registers. It then expects a users row with the referrer, type and token
 * saved in the "user" preferences, the personal centre started, and the screen finishing. The
 * other test walks the refusals in the order the screen checks them: missing name, missing phone,
 * bad phone format, unagreed terms, a taken name, and a code never sent to that phone, after which
 * no row exists for the phone.
 */
package nordafen.cn.rtmall.info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.info.GeRenRegisterActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.PersonalActivity;
import nordafen.cn.rtmall.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register (sendmsg type reg, regapi) and the agreement page. */
public class RegisterTest extends AccountTestBase {

    /**
     * Builds a new registration screen on each call and types name, phone and a fixed password;
     * the caller adds the code, the referrer and the agreement box.
     */
    private static GeRenRegisterActivity fill(String username, String phone) {
        GeRenRegisterActivity a = Robolectric.buildActivity(GeRenRegisterActivity.class).setup().get();
        type(a, R.id.edit_username, username);
        type(a, R.id.edit_phone, phone);
        type(a, R.id.edit_Pass, "pw123456");
        return a;
    }

    @Test
    public void registersAReferredPersonAndOpensTheCentre() {
        String phone = freshPhone();
        // The user name is "r" plus the phone, so it is as unused as the phone freshPhone returns.
        GeRenRegisterActivity a = fill("r" + phone, phone);
        type(a, R.id.edit_tuijian, "zhangsan");
        // The agreement link opens WebActivity on article 22 of the about-detail URL, passed as
        // the "link" extra.
        click(a, R.id.text_xieyi);
        Intent page = nextStarted(a);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constant.getAboutdetail + "&id=22&msg_type=1", page.getStringExtra("link"));

        // The code request goes to the server; after it the button shows a countdown ending in 秒
        // (seconds).
        click(a, R.id.BtnGetCode);
        waitForCalls();
        assertNotNull(server.data().smsCode(phone));
        assertTrue(((Button) a.findViewById(R.id.BtnGetCode)).getText().toString().endsWith("秒"));
        // No handset receives the SMS in tests, so the code is read from the server's data for
        // this phone.
        type(a, R.id.edit_code, server.data().smsCode(phone));

        ((CheckBox) a.findViewById(R.id.check_Xieyi)).setChecked(true);
        click(a, R.id.btn_OK);
        waitForCalls();
        // A single assertion on the joined string checks three fields together: the user name,
        // type 1 for a person, and referrer 1 for the referrer name zhangsan typed above.
        JsonObject user = server.data().find("users", "mobile_phone", phone);
        assertEquals("r" + phone + " 1 1", user.get("username").getAsString() + " " + user.get("type").getAsString()
                + " " + user.get("referrer").getAsString());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("type", ""));
        assertTrue(prefs.getString("token", "").length() > 0);
        assertEquals(PersonalActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesMissingFieldsUnagreedTermsTakenAccountsAndWrongCodes() {
        // With name and phone blank, submit and get-code each stop at their own missing field
        // before any request.
        GeRenRegisterActivity a = fill("", "");
        click(a, R.id.btn_OK);
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        click(a, R.id.BtnGetCode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // A seven-digit phone fails the format check in the app, before any code is asked for.
        a = fill("zhangsan", "1380000");
        click(a, R.id.BtnGetCode);
        assertEquals("手机号格式不争取", ShadowToast.getTextOfLatestToast());
        String phone = freshPhone();
        type(a, R.id.edit_phone, phone);
        // A code is typed but the agreement box is left unchecked, so the terms toast comes before
        // any server call.
        type(a, R.id.edit_code, "0000");
        click(a, R.id.btn_OK);
        assertEquals("请先同意融通商城服务条款", ShadowToast.getTextOfLatestToast());

        ((CheckBox) a.findViewById(R.id.check_Xieyi)).setChecked(true);
        // With the terms agreed the request reaches the server, which refuses the existing name
        // zhangsan.
        click(a, R.id.btn_OK);
        waitForCalls();
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());

        // The phone must be the registrant's: a code that was not texted to it is refused.
        type(a, R.id.edit_username, "n" + phone);
        click(a, R.id.btn_OK);
        waitForCalls();
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        // After both refusals no users row exists for the phone.
        assertNull(server.data().find("users", "mobile_phone", phone));
    }
}
