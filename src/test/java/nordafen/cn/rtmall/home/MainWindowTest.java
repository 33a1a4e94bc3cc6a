/*
 * Tests of MainActivity's window: tab switching, where the "我的" tab leads for each login, the
 * back-key exit dialog, and the update offer. tabs() reads the bottom bar as the second child of
 * activity_main. tapTab() clicks one of its children by index, where index 3 is "我的". The update
 * test changes the server's version in the shared server data and restores it in a finally block,
 * so the other tests keep seeing no update dialog.
 */
package nordafen.cn.rtmall.home;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.MainActivity;
import nordafen.cn.rtmall.ui.info.LoadSelectActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.DaiLiActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.PersonalActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMenuActivity;
import nordafen.cn.rtmall.view.NoScrollViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, bottom tabs and "我的" routing, exit dialog, update check and download. */
public class MainWindowTest extends HomeTestBase {

    private static ViewGroup tabs(MainActivity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main)).getChildAt(1);
    }

    private static void tapTab(MainActivity main, int i) {
        click(tabs(main).getChildAt(i));
    }

    /**
     * Tabs 1 and 2 switch the pager. Tab 3 never switches it: it starts an activity that depends
     * on the login.
     */
    @Test
    public void tabsSwitchPagesAndMyTabFollowsTheLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = main.findViewById(R.id.view_pager);
        TextView news = main.findViewById(R.id.NewsTxt);
        // The app's start: App.onCreate set up OkGo (the news arrive) and LocationService (the region follows the position)
        waitUntil(() -> news.length() > 0 && texts(main).contains("华东区、华中区"));
        assertNull(ShadowDialog.getLatestDialog()); // server version = app version: no update dialog
        assertEquals("我的", ((TextView) tabs(main).getChildAt(3)).getText().toString());

        tapTab(main, 1);
        assertEquals(1, pager.getCurrentItem());
        tapTab(main, 2);
        assertEquals(2, pager.getCurrentItem());
        tapTab(main, 3);
        // Logged out, "我的" opens LoadSelectActivity and the pager stays on the previous page, 2.
        assertEquals(LoadSelectActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(2, pager.getCurrentItem());

        // The three logins differ in their last argument. "我的" then opens PersonalActivity,
        // StoreMenuActivity and DaiLiActivity in turn.
        login("13800000001", "123456", "1");
        tapTab(main, 3);
        // PersonalActivity is started for a result, so it is read with
        // getNextStartedActivityForResult and answered with receiveResult.
        ShadowActivity.IntentForResult centre = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PersonalActivity.class.getName(), centre.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(centre.intent, 2, null); // signed out in the centre
        assertEquals(0, pager.getCurrentItem());

        login("13800000002", "123456", "2");
        tapTab(main, 3);
        assertEquals(StoreMenuActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        login("13800000003", "123456", "3");
        tapTab(main, 3);
        assertEquals(DaiLiActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only a key-down event is sent, and that alone brings up the exit dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要退出应用吗？"));
        // Pressing "取消" closes the dialog and leaves the activity running.
        clickText(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void newerServerVersionOffersTheDownloadWhichFailsTheSignatureCheck() {
        // The server's "varsionNum" is raised to "2" before the activity starts, so the update
        // check at start sees a newer version. The finally block puts back "1".
        synchronized (server.data()) {
            server.data().db().getAsJsonObject("update").addProperty("varsionNum", "2");
        }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本"));
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("修复已知问题，提升稳定性"));

            // "立即下载" closes the offer and opens a second dialog with a progress bar and a status
            // text.
            clickText(dialog.getWindow().getDecorView(), "立即下载");
            assertFalse(dialog.isShowing());
            Dialog popup = ShadowDialog.getLatestDialog();
            TextView status = popup.findViewById(R.id.text_downstatus);
            assertTrue(popup.findViewById(R.id.pbProgress) != null);
            // The popup stays open and shows "下载出错" as its final status.
            waitUntil(() -> "下载出错".equals(status.getText().toString()));
            assertTrue(popup.isShowing());
            assertNull(nextStarted(main)); // nothing handed to the installer
        } finally {
            synchronized (server.data()) {
                server.data().db().getAsJsonObject("update").addProperty("varsionNum", "1");
            }
        }
    }
}
