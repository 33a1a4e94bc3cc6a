/*
 * Drives the login screen through Robolectric against the test server and checks what a login
 * leaves behind. The open helper starts the screen with a "type" extra. The login helper types the
 * user name and password, presses the button and waits for the request. One test runs the three
 * login types in turn: for each it checks the toolbar title, the success toast, the type and token
 * in the "user" preferences, the centre activity started next, and that the login screen finishes.
 * A second test checks the refusals and that the agent screen hides its register and
 * forgot-password links.
 */
package nordafen.cn.rtmall.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.info.GeRenLoadActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.DaiLiActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.PersonalActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login as person, store or agent (loginapi) keeps token and type and opens that centre. */
public class LoginTest extends AccountTestBase {

    /**
     * Builds and sets up a fresh login screen carrying the given type extra; the tests expect its
     * title and the links shown to follow that value.
     */
    private static GeRenLoadActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeRenLoadActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(GeRenLoadActivity.class, intent).setup().get();
    }

    /**
     * The login is sent to the server, so its toast, preferences and next activity are only read
     * after waitForCalls has run.
     */
    private static void login(Activity a, String user, String password) {
        type(a, R.id.edit_username, user);
        type(a, R.id.edit_Pass, password);
        click(a, R.id.btnLoad);
        waitForCalls();
    }

    @Test
    public void eachWayLogsInAndOpensItsCentre() {
        String phone = freshPhone();
        // Only the person account is registered here; the store and agent rows sign in with
        // accounts the tests expect the server's seed data to hold, all with password 123456.
        register(phone, "123456");
        // Each row holds the type extra, the expected toolbar title, the user name, and the class
        // name of the centre expected to open.
        String[][] ways = {{"1", "个人登录", phone, PersonalActivity.class.getName()},
                {"2", "商家登录", "13800000002", StoreMenuActivity.class.getName()},
                {"3", "代理商登录", "agent01", DaiLiActivity.class.getName()}};
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        for (String[] way : ways) {
            // Cleared before each row so that the type and token asserted below come from this
            // login, not from the previous row's.
            prefs.edit().clear().commit();
            GeRenLoadActivity a = open(way[0]);
            assertEquals(way[1], ((TextView) a.findViewById(R.id.tv_toolbar)).getText().toString());
            login(a, way[2], "123456");
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertEquals(way[0], prefs.getString("type", ""));
            assertFalse(prefs.getString("token", "").isEmpty());
            assertEquals(way[3], nextStarted(a).getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void refusesEmptyFieldsAndWrongAccounts() {
        GeRenLoadActivity a = open("1");
        // Nothing is typed, so the app refuses before any request is made; no wait is needed for
        // this toast.
        click(a, R.id.btnLoad);
        assertEquals("请输入用户名/手机号", ShadowToast.getTextOfLatestToast());
        login(a, "zhangsan", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the screen open.
        assertFalse(a.isFinishing());

        GeRenLoadActivity agent = open("3");
        assertEquals(View.GONE, agent.findViewById(R.id.text_Register).getVisibility());
        assertEquals(View.GONE, agent.findViewById(R.id.text_Forgetpass).getVisibility());
    }
}
