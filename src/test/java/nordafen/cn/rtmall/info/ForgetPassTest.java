/*
 * Tests of the forgotten-password screen against the test server. askCode() types a phone, taps
 * the code button and waits for the calls. The code the server issued is then read from its data,
 * and the stored password is checked after each attempt.
 */
package nordafen.cn.rtmall.info;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.info.ForgetPassActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forgotten password (sendmsg, then resetpass with the code, which the server checks). */
public class ForgetPassTest extends AccountTestBase {

    private ForgetPassActivity askCode(String phone) {
        ForgetPassActivity a = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(a, R.id.edit_phone, phone);
        click(a, R.id.BtnGetCode);
        waitForCalls();
        return a;
    }

    @Test
    public void resetsThePasswordWithTheTextedCode() {
        String phone = freshPhone();
        register(phone, "oldpass1");
        ForgetPassActivity a = askCode(phone);
        // The server keeps the code it sent for each phone, so the test types that exact code.
        type(a, R.id.edit_code, server.data().smsCode(phone));
        type(a, R.id.edit_newpass, "newpass1");
        click(a, R.id.btn_OK);
        waitForToast("密码重置成功");
        // After the reset, the server's user record for that phone holds the new password, and the
        // screen closes.
        assertEquals("newpass1", server.data().find("users", "mobile_phone", phone).get("password").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesEmptyFieldsMissingOrWrongCodeAndUnknownPhone() {
        ForgetPassActivity a = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        // With every field empty, the phone is the first thing checked.
        click(a, R.id.btn_OK);
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, "13800000005");
        type(a, R.id.edit_code, "1234");
        type(a, R.id.edit_newpass, "x");
        click(a, R.id.btn_OK);
        // With all fields filled but no code requested, the screen refuses with "请先获取验证码" before
        // any call is made.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        String phone = freshPhone();
        register(phone, "oldpass1");
        a = askCode(phone);
        // Appending "9" makes the code wrong. The server refuses it and the stored password stays
        // "oldpass1".
        type(a, R.id.edit_code, server.data().smsCode(phone) + "9");
        type(a, R.id.edit_newpass, "newpass1");
        click(a, R.id.btn_OK);
        waitForToast("验证码输入错误");
        assertEquals("oldpass1", server.data().find("users", "mobile_phone", phone).get("password").getAsString());

        // A fresh number has no account, so asking for a code gets "该手机号未注册".
        askCode(freshPhone());
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }
}
