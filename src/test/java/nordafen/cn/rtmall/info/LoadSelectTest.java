/*
 * Tests of the login-choice screen. The intro caption is checked before and after 3 seconds of
 * looper time. Then each link is clicked, and the intent it starts and whether the screen finishes
 * are checked.
 */
package nordafen.cn.rtmall.info;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.info.GeRenLoadActivity;
import nordafen.cn.rtmall.ui.info.GeRenRegisterActivity;
import nordafen.cn.rtmall.ui.info.LoadSelectActivity;
import nordafen.cn.rtmall.ui.info.StoreEnterActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login choice, its turning intro banner and its links. */
public class LoadSelectTest extends AccountTestBase {

    @Test
    public void turnsTheIntroAndOpensEachWay() {
        LoadSelectActivity a = Robolectric.buildActivity(LoadSelectActivity.class).setup().get();
        TextView caption = a.findViewById(R.id.text_tipmessage);
        assertEquals("商家丰富，总有你想要的", caption.getText().toString());
        // Advancing the main looper by 3 seconds is expected to move the intro to its next
        // caption.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("一键入驻，合作共赢", caption.getText().toString());

        click(a, R.id.text_DaiLi);
        Intent web = nextStarted(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("加盟条件", web.getStringExtra("title"));
        assertEquals(Constant.getAboutdetail + "&param=league", web.getStringExtra("link"));
        click(a, R.id.BtnGeren_Register);
        assertEquals(GeRenRegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The agent login opens GeRenLoadActivity with type "3" and keeps this screen open.
        click(a, R.id.layout_DaiLi);
        Intent agent = nextStarted(a);
        assertEquals(GeRenLoadActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals("3", agent.getStringExtra("type"));
        assertFalse(a.isFinishing());

        // The store login passes type "2" and finishes the screen. The store-entry link is
        // therefore tested on a second instance, which also finishes after the click.
        click(a, R.id.layout_StoreLoad);
        assertEquals("2", nextStarted(a).getStringExtra("type"));
        assertTrue(a.isFinishing());
        LoadSelectActivity b = Robolectric.buildActivity(LoadSelectActivity.class).setup().get();
        click(b, R.id.text_StoreEnter);
        assertEquals(StoreEnterActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
