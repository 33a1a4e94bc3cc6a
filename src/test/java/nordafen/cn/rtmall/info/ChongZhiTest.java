package nordafen.cn.rtmall.info;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.info.ChongZhiActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A6: recharge (userinfo for the minimum, then the dochage payment page in WebActivity). */
public class ChongZhiTest extends AccountTestBase {

    private static ChongZhiActivity open(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("type", "1").commit();
        ChongZhiActivity a = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
        waitForCalls();
        return a;
    }

    @Test
    public void opensTheUnpaidPaymentPageForTheAmount() throws Exception {
        String phone = freshPhone();
        String token = register(phone, "pw123456");
        ChongZhiActivity a = open(token);
        assertEquals("充值金额须大于10", ((TextView) a.findViewById(R.id.text_tips)).getText().toString());
        type(a, R.id.edit_money, "50");
        click(a, R.id.check_HC);
        click(a, R.id.btnOK);
        Intent page = nextStarted(a);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("充值", page.getStringExtra("title"));
        String link = page.getStringExtra("link");
        assertEquals(Constant.dochage + "&pmoney=50&ptype=ecpss_wap&token=" + token, link);

        // What the web view loads: the stand-in page, which records the recharge unpaid.
        String html = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute().body().string();
        assertTrue(html.contains("未支付"));
        String userId = server.data().find("users", "mobile_phone", phone).get("id").getAsString();
        JsonObject row = null;
        for (JsonElement e : server.data().db().getAsJsonArray("paylog")) {
            if (e.getAsJsonObject().get("user").getAsString().equals(userId)) row = e.getAsJsonObject();
        }
        assertEquals("50.0 0", row.get("total_fee").getAsString() + " " + row.get("status").getAsString());
    }

    @Test
    public void refusesSmallOrMalformedAmountsAndShowsTheAlipayNote() {
        ChongZhiActivity a = open(register(freshPhone(), "pw123456"));
        type(a, R.id.edit_money, "5");
        click(a, R.id.btnOK);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_money, "abc");
        click(a, R.id.btnOK);
        assertEquals("输入格式不正确", ShadowToast.getTextOfLatestToast());
        click(a, R.id.layout_alipay);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我知道了"));

        open("");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
