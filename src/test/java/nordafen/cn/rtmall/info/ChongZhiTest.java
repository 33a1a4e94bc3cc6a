/*
 * Tests of the recharge screen. open() stores a token and user type "1", starts ChongZhiActivity
 * and waits until its calls finish, so the minimum-amount tip is in place. One test follows a
 * valid amount into the WebActivity payment page. The other checks the refusals and the Alipay
 * note.
 */
package nordafen.cn.rtmall.info;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.info.ChongZhiActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge (userinfo for the minimum, then the dochage payment page in WebActivity). */
public class ChongZhiTest extends AccountTestBase {

    /**
     * commit() writes the preferences before the activity is built, so its start already sees the
     * token.
     */
    private static ChongZhiActivity open(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("type", "1").commit();
        ChongZhiActivity a = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
        waitForCalls();
        return a;
    }

    @Test
    public void opensThePaymentPageForTheAmount() {
        String token = register(freshPhone(), "pw123456");
        ChongZhiActivity a = open(token);
        // This tip appears only after the call made at start has finished, which is why open()
        // waits for the calls.
        assertEquals("充值金额须大于10", ((TextView) a.findViewById(R.id.text_tips)).getText().toString());
        type(a, R.id.edit_money, "50");
        // Choosing check_HC makes the link carry ptype=ecpss_wap.
        click(a, R.id.check_HC);
        click(a, R.id.btnOK);
        Intent page = nextStarted(a);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("充值", page.getStringExtra("title"));
        String link = page.getStringExtra("link");
        // For the amount 50, the link is Constant.dochage followed by
        // "&pmoney=50&ptype=ecpss_wap&token=" and the account's token.
        assertEquals(Constant.dochage + "&pmoney=50&ptype=ecpss_wap&token=" + token, link);
        // Starts WebActivity from the very intent that was sent, to check that its WebView loads
        // exactly that link.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void refusesSmallOrMalformedAmountsAndShowsTheAlipayNote() {
        ChongZhiActivity a = open(register(freshPhone(), "pw123456"));
        // "5" is below the minimum and gets "充值失败". "abc" is not a number and gets "输入格式不正确".
        type(a, R.id.edit_money, "5");
        click(a, R.id.btnOK);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_money, "abc");
        click(a, R.id.btnOK);
        assertEquals("输入格式不正确", ShadowToast.getTextOfLatestToast());
        click(a, R.id.layout_alipay);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我知道了"));

        // Reopening with the token set to the empty string shows the "请先登录" toast.
        open("");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
