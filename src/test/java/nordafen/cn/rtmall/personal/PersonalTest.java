package nordafen.cn.rtmall.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import nordafen.cn.rtmall.MallTestBase;
import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.goshop.AddressListActivity;
import nordafen.cn.rtmall.ui.goshop.GoodsdetailsActivity;
import nordafen.cn.rtmall.ui.mymenu.TiXianRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.RechargeRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AccountDetailActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AddBankCardActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.BankCardActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.CashActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.CollectionActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.PersonalActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.SettingActivity;
import nordafen.cn.rtmall.utils.Constant;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends MallTestBase {

    private static int seq;

    /** Registers a new person through regapi, signs in as them and returns the server's row. */
    private static JsonObject newPerson() {
        String phone = String.format("1357%07d", ++seq);
        post(Constant.regapi, "username", "p" + phone, "mobile_phone", phone, "password", "123456");
        login(phone, "123456", "1");
        return server.data().find("users", "mobile_phone", phone);
    }

    private static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
    }

    private static String post(String url, String... kv) {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url).post(b.build()).build()).execute().body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void waitText(Activity a, int id, String s) {
        waitUntil(() -> s.equals(text(a, id)));
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 800;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static String started(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    /** The first visible view under root that is a TextView showing exactly text, or null. */
    private static TextView find(View root, String text) {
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

    private static int rows(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Scrolls the list to its end and pulls up on the refresh layout, which asks for the next page. */
    private static void loadMore(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View refresh = a.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    private static void ledger(JsonObject user, String kind, double money, int count) {
        synchronized (server.data()) {
            for (int i = 0; i < count; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("id", "pt" + user.get("id").getAsString() + kind + i);
                m.addProperty("user", user.get("id").getAsString());
                m.addProperty("kind", kind);
                m.addProperty("money", money);
                m.addProperty("info", "test");
                m.addProperty("time", System.currentTimeMillis() - i * 60000L);
                server.data().db().getAsJsonArray("moneylog").add(m);
            }
        }
    }

    private static void giveCard(JsonObject user, double money) {
        synchronized (server.data()) {
            user.addProperty("user_money", money);
            user.addProperty("banknum", "6222000011112222");
            user.addProperty("bankname", "建设银行");
        }
    }

    // P1: the personal centre opens on "my page" with the signed-in user and its rows lead on.
    @Test
    public void myPageShowsTheUserAndItsRows() {
        JsonObject me = newPerson();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitText(a, R.id.username, me.get("username").getAsString());
        a.findViewById(R.id.layout_Collect).performClick();
        assertEquals(CollectionActivity.class.getName(), started(a));
        a.findViewById(R.id.layout_address).performClick();
        assertEquals(AddressListActivity.class.getName(), started(a));
    }

    // P2: the finance page shows the balance the server holds; a person sees no store rows.
    @Test
    public void financePageShowsTheBalance() {
        JsonObject me = newPerson();
        synchronized (server.data()) {
            me.addProperty("user_money", 1234);
        }
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitText(a, R.id.text_usemoney, "1234.00");
        assertEquals(View.GONE, a.findViewById(R.id.layout_Store).getVisibility());
        a.findViewById(R.id.layout_Cash).performClick();
        assertEquals(CashActivity.class.getName(), started(a));
    }

    // P5: settings show the cache size and clear it; signing out clears the login and closes the centre with result 2.
    @Test
    public void settingsClearCacheAndSignOut() throws Exception {
        newPerson();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        a.findViewById(R.id.layout_info).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());

        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.bin"))) {
            out.write(new byte[2048]);
        }
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, settings.intent).setup().get();
        assertTrue(text(s, R.id.text_cache).endsWith("KB"));
        s.findViewById(R.id.layout_Clean).performClick();
        assertEquals("0.0Byte", text(s, R.id.text_cache));

        s.findViewById(R.id.btn_exit).performClick();
        assertEquals(1, shadowOf(s).getResultCode());
        assertEquals("", token());
        shadowOf(a).receiveResult(settings.intent, 1, null);
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    // P11: the balance ledger shows the balance and the rows page by page, each row once.
    @Test
    public void balanceLedgerPagesEachRowOnce() {
        JsonObject me = newPerson();
        synchronized (server.data()) {
            me.addProperty("user_money", 120);
        }
        ledger(me, "1", 10, 12);
        AccountDetailActivity a = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.recyclerView_detail) == 11);
        assertEquals("120.00", text(a, R.id.text_scoreAll));
        assertEquals("120.00", text(a, R.id.text_month));
        loadMore(a, R.id.recyclerView_detail);
        waitUntil(() -> rows(a, R.id.recyclerView_detail) >= 13);
        settle();
        assertEquals(13, rows(a, R.id.recyclerView_detail));
    }

    // P13: a person without a card adds one; the code sent by SMS is checked and the server keeps the card.
    @Test
    public void addBankCard() {
        JsonObject me = newPerson();
        BankCardActivity b = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        waitUntil(() -> b.findViewById(R.id.addBankCard) != null);
        b.findViewById(R.id.addBankCard).performClick();
        Intent add = nextStarted(b);
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());

        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().get();
        settle();
        a.findViewById(R.id.BtnGetCode).performClick();
        String phone = me.get("mobile_phone").getAsString();
        waitUntil(() -> server.data().smsCode(phone) != null);
        type(a, R.id.edit_truename, "张测试");
        type(a, R.id.edit_idcard, "410105199001011234");
        type(a, R.id.edit_bankname, "工商银行");
        type(a, R.id.edit_banknum, "6222020200112233");
        type(a, R.id.edit_zhibank, "金水支行");
        waitUntil(() -> "重新验证".equals(text(a, R.id.BtnGetCode)) || text(a, R.id.BtnGetCode).endsWith("秒"));
        type(a, R.id.edit_code, server.data().smsCode(phone));
        a.findViewById(R.id.btnAdd).performClick();
        waitForToast("操作成功");
        assertEquals("6222020200112233", me.get("banknum").getAsString());
        assertEquals("工商银行", me.get("bankname").getAsString());

        BankCardActivity again = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        waitUntil(() -> again.findViewById(R.id.text_banknum) != null
                && "************2233".equals(text(again, R.id.text_banknum)));
        assertEquals("工商银行", text(again, R.id.text_name));
    }

    // P13 rules: empty fields are named, the code must be fetched and right, and the server's refusal is shown.
    @Test
    public void bankCardRules() {
        JsonObject me = newPerson();
        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        settle();
        a.findViewById(R.id.btnAdd).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_tips).getVisibility());
        assertEquals("请输入真实姓名", text(a, R.id.text_message));

        type(a, R.id.edit_truename, "张测试");
        type(a, R.id.edit_idcard, "410105199001011234");
        type(a, R.id.edit_bankname, "工商银行");
        type(a, R.id.edit_banknum, "123");
        type(a, R.id.edit_zhibank, "金水支行");
        type(a, R.id.edit_code, "0000000");
        a.findViewById(R.id.btnAdd).performClick();
        System.out.println("DBG " + text(a, R.id.text_message) + " / " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " / " + a.findViewById(R.id.layout_tips).getVisibility());
        waitForToast("请先获取验证码");

        a.findViewById(R.id.BtnGetCode).performClick();
        String phone = me.get("mobile_phone").getAsString();
        waitUntil(() -> server.data().smsCode(phone) != null);
        settle();
        a.findViewById(R.id.btnAdd).performClick();
        waitForToast("验证码输入错误");

        type(a, R.id.edit_code, server.data().smsCode(phone));
        a.findViewById(R.id.btnAdd).performClick();
        waitForToast("请输入正确的银行卡号");
        assertEquals("", me.get("banknum").getAsString());
    }

    // P14: a withdrawal lowers the balance at the server and the page shows the new balance.
    @Test
    public void withdraw() {
        JsonObject me = newPerson();
        giveCard(me, 500);
        CashActivity a = Robolectric.buildActivity(CashActivity.class).setup().get();
        waitText(a, R.id.text_usemoney, "可用余额500.00元");
        assertEquals("************2222", text(a, R.id.text_cardnum));
        type(a, R.id.edit_money, "200");
        a.findViewById(R.id.btn_OK).performClick();
        waitForToast("提现申请已提交，等待系统后台审核");
        assertEquals(300, me.get("user_money").getAsDouble(), 0.001);
        waitText(a, R.id.text_usemoney, "可用余额300.00元");
        assertEquals("本周可提现2次", text(a, R.id.text_num));
    }

    // P14 rules: an empty amount, a wrong multiple, too much, and no bank card are refused.
    @Test
    public void withdrawRules() {
        JsonObject me = newPerson();
        synchronized (server.data()) {
            me.addProperty("user_money", 500);
        }
        CashActivity a = Robolectric.buildActivity(CashActivity.class).setup().get();
        waitText(a, R.id.text_usemoney, "可用余额500.00元");
        a.findViewById(R.id.btn_OK).performClick();
        waitForToast("请输入提现金额");
        type(a, R.id.edit_money, "200");
        a.findViewById(R.id.btn_OK).performClick();
        waitForToast("请先绑定银行卡");
        giveCard(me, 500);
        type(a, R.id.edit_money, "150");
        a.findViewById(R.id.btn_OK).performClick();
        waitForToast("提现金额需为100的整数倍");
        type(a, R.id.edit_money, "600");
        a.findViewById(R.id.btn_OK).performClick();
        waitForToast("可提现余额不足");
        assertEquals(500, me.get("user_money").getAsDouble(), 0.001);
    }

    // P15: the withdrawal records list what was asked for, pending.
    @Test
    public void withdrawalRecords() {
        JsonObject me = newPerson();
        giveCard(me, 500);
        post(Constant.dowithdraw, "token", token(), "totalfee", "300");
        CashActivity c = Robolectric.buildActivity(CashActivity.class).setup().get();
        c.findViewById(R.id.text_Record).performClick();
        Intent i = nextStarted(c);
        assertEquals(TiXianRecordActivity.class.getName(), i.getComponent().getClassName());
        TiXianRecordActivity a = Robolectric.buildActivity(TiXianRecordActivity.class, i).setup().get();
        waitUntil(() -> rows(a, R.id.recyclerView) == 1);
        settle();
        View row = ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0);
        assertTrue(find(row, "300.00") != null);
        assertTrue(find(row, "处理中") != null);
        assertTrue(find(row, "3.00") != null);
    }

    // P16: the recharge records list an unpaid recharge the payment page recorded.
    @Test
    public void rechargeRecords() {
        newPerson();
        post(Constant.dochage + "&pmoney=50&ptype=ecpay_wap&token=" + token());
        RechargeRecordActivity a = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.recyclerView) == 1);
        settle();
        View row = ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0);
        assertTrue(find(row, "50.00") != null);
        assertTrue(find(row, "未支付") != null);
        assertTrue(find(row, "快捷支付") != null);
    }

    // P19: favourites are listed, a swipe-delete removes one at the server, and a row opens the goods.
    @Test
    public void favouritesListDeleteAndOpen() {
        JsonObject me = newPerson();
        post(Constant.addCollect, "token", token(), "goods_id", "1");
        post(Constant.addCollect, "token", token(), "goods_id", "2");
        String first = server.data().find("goods", "id", "1").get("name").getAsString();
        String second = server.data().find("goods", "id", "2").get("name").getAsString();
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list_collect);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertTrue(find(list.getChildAt(0), first) != null);

        find(list.getChildAt(0), "删除").performClick();
        waitForToast("成功移除该收藏商品");
        String uid = me.get("id").getAsString();
        waitUntil(() -> list.getChildCount() == 1);
        synchronized (server.data()) {
            int left = 0;
            for (com.google.gson.JsonElement f : server.data().db().getAsJsonArray("favourites")) {
                if (uid.equals(f.getAsJsonObject().get("user").getAsString())) left++;
            }
            assertEquals(1, left);
        }
        assertTrue(find(list.getChildAt(0), second) != null);
        list.getChildAt(0).performClick();
        Intent i = nextStarted(a);
        assertEquals(GoodsdetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("id"));
    }
}
