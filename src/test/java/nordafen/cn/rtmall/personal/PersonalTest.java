/*
 * Tests the personal centre and the screens reached from it against the test server's in-memory
 * tables. Helpers register people through the same SMS and registration endpoints the app calls,
 * sign them in, and seed rows (money ledger, orders) or fields (balance, card) directly into
 * server.data(). Writes from the test thread hold a lock on that object. Each test builds a
 * screen, waits for text or row counts to appear, and asserts on both the UI and the server's
 * rows. The users rows the tests keep are the ones the server changes, so a request's effect can
 * be read back from them.
 */
package nordafen.cn.rtmall.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;

import javax.imageio.ImageIO;

import nordafen.cn.rtmall.MallTestBase;
import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.goshop.AddressListActivity;
import nordafen.cn.rtmall.ui.goshop.GoodsdetailsActivity;
import nordafen.cn.rtmall.ui.mymenu.TiXianRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.NoDataActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AboutActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AccountScoreDetailActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.ChangeLoadPassActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.ChangePayPassActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.HelpCenterActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.MyInviteActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.ScoreRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.StatementActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.StoreSettingActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.UnderLineActivity;
import nordafen.cn.rtmall.ui.mymenu.RechargeRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AccountDetailActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AddBankCardActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.BankCardActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.CashActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.CollectionActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.PersonalActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.SettingActivity;
import nordafen.cn.rtmall.utils.Constant;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Most tests start from newPerson, so the counts they assert (invites, ledger rows, orders) belong
 * to a user no other test has touched.
 */
public class PersonalTest extends MallTestBase {

    /**
     * Shared by all tests in the class; the format below turns it into 1357 plus seven digits,
     * e.g. seq 3 gives 13570000003.
     */
    private static int seq;

    /** Registers a new person through sendmsg and regapi (referred by yname if not empty) and returns the server's row. */
    private static JsonObject register(String yname) {
        String phone = String.format("1357%07d", ++seq);
        post(Constant.sendmsg, "type", "reg", "mobile_phone", phone);
        // The SMS code is read from the server right after sendmsg, so registration uses the code
        // just issued; an empty yname registers without a referrer.
        post(Constant.regapi, "username", "p" + phone, "mobile_phone", phone, "password", "123456", "yname", yname,
                "code", server.data().smsCode(phone));
        // The row returned is the one the server keeps, so later server-side changes to this user
        // show through it.
        return server.data().find("users", "mobile_phone", phone);
    }

    /** A new person, signed in. */
    private static JsonObject newPerson() {
        JsonObject u = register("");
        // Signs in as type 1, a person, with the fixed password every helper-made account shares.
        login(u.get("mobile_phone").getAsString(), "123456", "1");
        return u;
    }

    private static String token() {
        // The token the login stored in the "user" preferences; it reads as empty once signed out.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
    }

    private static void waitText(Activity a, int id, String s) {
        // Screens fill their views from server replies, so the text is polled until it equals s.
        waitUntil(() -> s.equals(text(a, id)));
    }

    private static String started(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    /**
     * Separate counter for seeded rows; it makes ids unique and sets how far each row's time lies
     * before now.
     */
    private static int rowSeq;

    /** Adds a row of field/value pairs, with an id and the current time, to a table of the server. */
    private static JsonObject add(String table, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "pt" + ++rowSeq);
        // e.g. the third seeded row gets now minus 3 ms, so rows added in one loop have distinct
        // times, each later row slightly older.
        o.addProperty("time", Instant.now().toEpochMilli() - rowSeq);
        // kv is read in key/value pairs and must have even length; numbers are stored as JSON
        // numbers and anything else as its string, so 88 and "88" are stored differently.
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        }
        // The table is changed under the same lock the other seeding helpers take.
        synchronized (server.data()) {
            server.data().db().getAsJsonArray(table).add(o);
        }
        return o;
    }

    private static void ledger(JsonObject user, String kind, double money, int count) {
        // Adds count identical moneylog rows for the user, e.g. kind "1", 10, 12 gives twelve rows
        // of 10.
        for (int i = 0; i < count; i++) add("moneylog", "user", user.get("id").getAsString(), "kind", kind, "money", money);
    }

    /**
     * Sets the balance and a card on the user's row under the lock, so the cash screen has a card
     * to show and money to withdraw.
     */
    private static void giveCard(JsonObject user, double money) {
        synchronized (server.data()) {
            user.addProperty("user_money", money);
            user.addProperty("banknum", "6222000011112222");
            user.addProperty("bankname", "建设银行");
        }
    }

    // The personal centre opens on "my page" with the signed-in user and its rows lead on.
    @Test
    public void myPageShowsTheUserAndItsRows() {
        JsonObject me = newPerson();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // The centre loads the user from the server, so the name is waited for rather than read at
        // once.
        waitText(a, R.id.username, me.get("username").getAsString());
        click(a.findViewById(R.id.layout_Collect));
        assertEquals(CollectionActivity.class.getName(), started(a));
        click(a.findViewById(R.id.layout_address));
        assertEquals(AddressListActivity.class.getName(), started(a));
    }

    // The finance page shows the balance the server holds; a person sees no store rows.
    @Test
    public void financePageShowsTheBalance() {
        JsonObject me = newPerson();
        synchronized (server.data()) {
            // Set as a number; the finance page shows it with two decimals, 1234 as 1234.00.
            me.addProperty("user_money", 1234);
        }
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitText(a, R.id.text_usemoney, "1234.00");
        // The store rows stay hidden for a type 1 person.
        assertEquals(View.GONE, a.findViewById(R.id.layout_Store).getVisibility());
        click(a.findViewById(R.id.layout_Cash));
        assertEquals(CashActivity.class.getName(), started(a));
    }

    // The system rebuilds the personal centre and its tabs (rotation, process restore); each tab still shows its data.
    @Test
    public void recreatedCentreShowsItsTabs() {
        JsonObject me = newPerson();
        synchronized (server.data()) {
            me.addProperty("user_money", 1234);
        }
        ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class).setup();
        // recreate destroys the activity and builds a new one from its saved state, as rotation
        // does; the rebuilt centre and its tabs must still fill username, balance and profile
        // name.
        c.recreate();
        PersonalActivity a = c.get();
        waitText(a, R.id.username, me.get("username").getAsString());
        waitText(a, R.id.text_usemoney, "1234.00");
        waitText(a, R.id.text_username, me.get("username").getAsString());
    }

    /** Taps 拨号 in the latest dialog without CALL_PHONE granted and checks that the screen asked for it. */
    private static void dialAsksForCallPermission(Activity a) {
        // No permissions are granted in the test, so tapping the dial button must lead to a
        // permission request.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨号").performClick();
        // Reads the first permission of the last request the activity made.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    // Settings show the cache size and clear it; the service dial asks for the call permission; signing out
    // clears the login and closes the centre with result 2.
    @Test
    public void settingsClearCacheAndSignOut() throws Exception {
        newPerson();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(a.findViewById(R.id.layout_info));
        // Settings is started for a result; its intent is used both to build the settings screen
        // and to hand the result back later.
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());

        // Puts a 2048-byte file in the cache directory so the size shown before cleaning is in KB.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.bin"))) {
            out.write(new byte[2048]);
        }
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, settings.intent).setup().get();
        assertTrue(text(s, R.id.text_cache).endsWith("KB"));
        click(s.findViewById(R.id.layout_Clean));
        assertEquals("0.0Byte", text(s, R.id.text_cache));
        click(s.findViewById(R.id.layout_call));
        dialAsksForCallPermission(s);

        click(s.findViewById(R.id.btn_exit));
        // Signing out sets result 1 and leaves the stored token empty.
        assertEquals(1, shadowOf(s).getResultCode());
        assertEquals("", token());
        // The centre is given result 1 by hand and answers by setting result 2 and finishing.
        shadowOf(a).receiveResult(settings.intent, 1, null);
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    // The balance ledger shows the balance and the rows page by page, each row once.
    @Test
    public void balanceLedgerPagesEachRowOnce() {
        JsonObject me = newPerson();
        synchronized (server.data()) {
            me.addProperty("user_money", 120);
        }
        // Twelve rows of 10 and one of -10 make 13 rows, more than the ten the first page shows.
        ledger(me, "1", 10, 12);
        ledger(me, "2", -10, 1);
        AccountDetailActivity a = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_detail);
        waitUntil(() -> rows(list) == 10);
        assertEquals("120.00", text(a, R.id.text_scoreAll));
        assertEquals("120.00", text(a, R.id.text_month));
        assertEquals("10.00", text(a, R.id.text_week));
        // loadMore pulls up for page two; the wait is for at least 13, then settle lets any
        // further load end, so an exact 13 shows no row was added twice.
        loadMore(a.findViewById(R.id.refresh), list);
        waitUntil(() -> rows(list) >= 13);
        settle();
        assertEquals(13, rows(list));

        // the type filter (siftType) reloads the ledger with that kind only
        click(a.findViewById(R.id.select_type));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is measured and laid out by hand at 480×800 so that its RecyclerView
        // creates child rows to search and tap.
        pop.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pop.layout(0, 0, 480, 800);
        RecyclerView types = pop.findViewById(R.id.recyclerView_select);
        // Taps the row holding 提现, the kind the filter should keep.
        for (int i = 0; i < types.getChildCount(); i++) {
            if (find(types.getChildAt(i), "提现") != null) tap(types, types.getChildAt(i));
        }
        // Only the single kind "2" row of -10 remains; the title shows the chosen kind and the
        // month total reads 0.00.
        waitUntil(() -> rows(list) == 1);
        assertEquals("提现", text(a, R.id.title));
        assertEquals("0.00", text(a, R.id.text_month));
    }

    // A person without a card adds one; the code sent by SMS is checked and the server keeps the card.
    @Test
    public void addBankCard() {
        JsonObject me = newPerson();
        BankCardActivity b = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        // The add-card view appears only after the card screen has loaded, so the test waits for
        // it before clicking.
        waitUntil(() -> b.findViewById(R.id.addBankCard) != null);
        click(b.findViewById(R.id.addBankCard));
        Intent add = nextStarted(b);
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());

        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().get();
        settle();
        click(a.findViewById(R.id.BtnGetCode));
        String phone = me.get("mobile_phone").getAsString();
        // The code goes to the user's own phone; the test waits until the server has issued one.
        waitUntil(() -> server.data().smsCode(phone) != null);
        type(a, R.id.edit_truename, "张测试");
        type(a, R.id.edit_idcard, "410105199001011234");
        type(a, R.id.edit_bankname, "工商银行");
        type(a, R.id.edit_banknum, "6222020200112233");
        type(a, R.id.edit_zhibank, "金水支行");
        // Waits until the button shows its countdown or the retry text, which shows the app has
        // handled the code reply.
        waitUntil(() -> "重新验证".equals(text(a, R.id.BtnGetCode)) || text(a, R.id.BtnGetCode).endsWith("秒"));
        type(a, R.id.edit_code, server.data().smsCode(phone));
        click(a.findViewById(R.id.btnAdd));
        waitForToast("操作成功");
        // The user's row on the server now holds the new card and bank.
        assertEquals("6222020200112233", me.get("banknum").getAsString());
        assertEquals("工商银行", me.get("bankname").getAsString());

        BankCardActivity again = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        waitUntil(() -> again.findViewById(R.id.text_banknum) != null
                && "************2233".equals(text(again, R.id.text_banknum)));
        assertEquals("工商银行", text(again, R.id.text_name));
        // No log line may contain the full card number or id card number.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("6222020200112233") || l.msg.contains("410105199001011234")));
    }

    // A bank card for an agent without an id card on file: the id card typed in is the one the server keeps.
    @Test
    public void agentAddsBankCardWithTheTypedIdCard() {
        // Signs in as type 3 with the seeded agent account, users row id 4; its true name is
        // prefilled by the screen rather than typed.
        login("13800000004", "123456", "3");
        JsonObject agent = server.data().find("users", "id", "4");
        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        waitUntil(() -> "赵六".equals(text(a, R.id.edit_truename)));
        click(a.findViewById(R.id.BtnGetCode));
        waitUntil(() -> server.data().smsCode("13800000004") != null);
        type(a, R.id.edit_idcard, "410102199202023456");
        type(a, R.id.edit_bankname, "农业银行");
        type(a, R.id.edit_banknum, "6228480011223344");
        type(a, R.id.edit_zhibank, "中原支行");
        waitUntil(() -> "重新验证".equals(text(a, R.id.BtnGetCode)) || text(a, R.id.BtnGetCode).endsWith("秒"));
        type(a, R.id.edit_code, server.data().smsCode("13800000004"));
        click(a.findViewById(R.id.btnAdd));
        waitForToast("操作成功");
        // The id card typed here is stored on the agent's row.
        assertEquals("410102199202023456", agent.get("idcard").getAsString());
        assertEquals("6228480011223344", agent.get("banknum").getAsString());
    }

    // Bank card rules: empty fields are named, and the code must be fetched and right.
    @Test
    public void bankCardRules() {
        JsonObject me = newPerson();
        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        settle();
        // Submitting the empty form names the first missing field, the true name, in the tips
        // area.
        click(a.findViewById(R.id.btnAdd));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_tips).getVisibility());
        assertEquals("请输入真实姓名", text(a, R.id.text_message));

        type(a, R.id.edit_truename, "张测试");
        type(a, R.id.edit_idcard, "410105199001011234");
        type(a, R.id.edit_bankname, "工商银行");
        type(a, R.id.edit_banknum, "123");
        type(a, R.id.edit_zhibank, "金水支行");
        type(a, R.id.edit_code, "0000000");
        click(a.findViewById(R.id.btnAdd));
        // All fields are filled, yet the app refuses until a code has been requested.
        waitForToast("请先获取验证码");

        click(a.findViewById(R.id.BtnGetCode));
        String phone = me.get("mobile_phone").getAsString();
        waitUntil(() -> server.data().smsCode(phone) != null);
        settle();
        // The typed 0000000 is not the code issued, so the server refuses and the user's banknum
        // stays empty.
        click(a.findViewById(R.id.btnAdd));
        waitForToast("验证码输入错误");
        assertEquals("", me.get("banknum").getAsString());
    }

    // A withdrawal lowers the balance at the server and the page shows the new balance.
    @Test
    public void withdraw() {
        JsonObject me = newPerson();
        giveCard(me, 500);
        CashActivity a = Robolectric.buildActivity(CashActivity.class).setup().get();
        waitText(a, R.id.text_usemoney, "可用余额500.00元");
        // giveCard's card number is shown masked down to its last four digits.
        assertEquals("************2222", text(a, R.id.text_cardnum));
        type(a, R.id.edit_money, "200");
        click(a.findViewById(R.id.btn_OK));
        waitForToast("提现申请已提交，等待系统后台审核");
        // 500 − 200 = 300 on the server's row, compared with a 0.001 tolerance for the double.
        assertEquals(300, me.get("user_money").getAsDouble(), 0.001);
        waitText(a, R.id.text_usemoney, "可用余额300.00元");
        assertEquals("本周可提现2次", text(a, R.id.text_num));
    }

    // Withdrawal rules: an empty amount is refused by the app, an amount off the multiple by the server.
    @Test
    public void withdrawRules() {
        JsonObject me = newPerson();
        giveCard(me, 500);
        CashActivity a = Robolectric.buildActivity(CashActivity.class).setup().get();
        waitText(a, R.id.text_usemoney, "可用余额500.00元");
        // An empty amount is refused by the app before any request.
        click(a.findViewById(R.id.btn_OK));
        waitForToast("请输入提现金额");
        type(a, R.id.edit_money, "150");
        click(a.findViewById(R.id.btn_OK));
        // 150 is not a multiple of 100; the app sends it, the server refuses, and the balance
        // stays at 500.
        waitForToast("提现金额需为100的整数倍");
        assertEquals(500, me.get("user_money").getAsDouble(), 0.001);
    }

    // The withdrawal records list what was asked for, pending.
    @Test
    public void withdrawalRecords() {
        JsonObject me = newPerson();
        giveCard(me, 500);
        // Posts the withdrawal straight to the endpoint with the stored token instead of through
        // the cash form.
        post(Constant.dowithdraw, "token", token(), "totalfee", "300");
        CashActivity c = Robolectric.buildActivity(CashActivity.class).setup().get();
        click(c.findViewById(R.id.text_Record));
        Intent i = nextStarted(c);
        assertEquals(TiXianRecordActivity.class.getName(), i.getComponent().getClassName());
        TiXianRecordActivity a = Robolectric.buildActivity(TiXianRecordActivity.class, i).setup().get();
        // The record screen loads from the server, so the single row is waited for and settled
        // before its views are searched.
        waitUntil(() -> rows(a.findViewById(R.id.recyclerView)) == 1);
        settle();
        View row = ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0);
        assertTrue(find(row, "300.00") != null);
        assertTrue(find(row, "处理中") != null);
        assertTrue(find(row, "3.00") != null);
    }

    // The recharge records list an unpaid recharge the payment page recorded.
    @Test
    public void rechargeRecords() {
        newPerson();
        // Records an unpaid 50 recharge through the charge URL's query parameters, as the payment
        // page does; the list shows ptype ecpay_wap as 快捷支付.
        post(Constant.dochage + "&pmoney=50&ptype=ecpay_wap&token=" + token());
        RechargeRecordActivity a = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        waitUntil(() -> rows(a.findViewById(R.id.recyclerView)) == 1);
        settle();
        View row = ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0);
        assertTrue(find(row, "50.00") != null);
        assertTrue(find(row, "未支付") != null);
        assertTrue(find(row, "快捷支付") != null);
    }

    // Favourites are listed, a swipe-delete removes one at the server, and a row opens the goods.
    @Test
    public void favouritesListDeleteAndOpen() {
        JsonObject me = newPerson();
        // Goods 1 and 2 are added as favourites through the API; their names are read from the
        // goods table to find the rows.
        post(Constant.addCollect, "token", token(), "goods_id", "1");
        post(Constant.addCollect, "token", token(), "goods_id", "2");
        String first = server.data().find("goods", "id", "1").get("name").getAsString();
        String second = server.data().find("goods", "id", "2").get("name").getAsString();
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list_collect);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertTrue(find(list.getChildAt(0), first) != null);

        // The first row's delete button is clicked directly, without dragging the swipe menu open.
        find(list.getChildAt(0), "删除").performClick();
        waitForToast("成功移除该收藏商品");
        String uid = me.get("id").getAsString();
        waitUntil(() -> list.getChildCount() == 1);
        // Counts this user's favourites under the lock; exactly one must remain at the server.
        synchronized (server.data()) {
            int left = 0;
            for (com.google.gson.JsonElement f : server.data().db().getAsJsonArray("favourites")) {
                if (uid.equals(f.getAsJsonObject().get("user").getAsString())) left++;
            }
            assertEquals(1, left);
        }
        assertTrue(find(list.getChildAt(0), second) != null);
        // The remaining row, goods 2, opens the goods details with its id as the "id" extra.
        list.getChildAt(0).performClick();
        Intent i = nextStarted(a);
        assertEquals(GoodsdetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("id"));
    }

    /**
     * Seeds an order at store 1: money 88 as a number, quantity "2" as text, and payorder "po" +
     * kind + buyer id, which the list shows as the order number.
     */
    private static JsonObject order(JsonObject buyer, String kind) {
        return add("orders", "kind", kind, "store", "1", "buyer", buyer.get("id").getAsString(), "money", 88,
                "productinfo", "测试商品", "pnum", "2", "payorder", "po" + kind + buyer.get("id").getAsString(), "status", "1");
    }

    private static String article(String id) {
        return server.data().find("articles", "id", id).get("title").getAsString();
    }

    /** The text of the QR code in the picture served at url. */
    private static String qrText(String url) throws Exception {
        // Fetches the picture with OkHttp, decodes it with ImageIO, and gives its ARGB pixels to
        // ZXing, whose hybrid binarizer makes a black-and-white bitmap for the QR reader; decode
        // throws if it finds no code.
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        LuminanceSource source = new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    // The promotion page shows the invite count and the promotion article, shares (no platform here)
    // and shows the QR code of the user's invite link.
    @Test
    public void promotionPage() throws Exception {
        JsonObject me = newPerson();
        // One person referred by me, so the invite count reads 1.
        register(me.get("username").getAsString());
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitText(a, R.id.text_title, article("41"));
        assertEquals("1", text(a, R.id.text_invitenumber));
        // No share platform is installed under Robolectric, so sharing ends in the failure toast.
        click(a.findViewById(R.id.image_WxShare));
        waitForToast("分享失败啦");
        click(a.findViewById(R.id.image_ErCode));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The invite link comes from userinfo with the same token and must equal the text held in
        // the QR image served for this user id.
        String invite = JsonParser.parseString(post(Constant.userinfo, "token", token())).getAsJsonObject()
                .getAsJsonObject("list").get("invite_url").getAsString();
        assertEquals(invite, qrText(Constant.showqr + "&u=" + me.get("id").getAsString()));
    }

    // The promotion page's invites row opens the invites, which list the people the user referred, page by
    // page, each once; pulling down reloads them.
    @Test
    public void invites() {
        JsonObject me = newPerson();
        JsonObject friend = register(me.get("username").getAsString());
        // Eleven referrals in all against a page of ten; friend, the first registered, is expected
        // on page two at the list's end.
        for (int i = 0; i < 10; i++) register(me.get("username").getAsString());
        PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitText(p, R.id.text_invitenumber, "11");
        click(p.findViewById(R.id.layout_MyInvite));
        MyInviteActivity a = Robolectric.buildActivity(MyInviteActivity.class, nextStarted(p)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_Invite);
        waitUntil(() -> rows(list) == 10);
        assertEquals("11", text(a, R.id.text_number));
        View refresh = a.findViewById(R.id.refresh);
        loadMore(refresh, list);
        waitUntil(() -> rows(list) >= 11);
        settle();
        assertEquals(11, rows(list));
        // Scrolls to the last row so the list binds it before it is searched.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> find(list, friend.get("username").getAsString()) != null);
        assertTrue(find(list, friend.get("mobile_phone").getAsString()) != null);

        // A twelfth referral made after loading, so a refresh must fetch anew to show it.
        JsonObject late = register(me.get("username").getAsString());
        list.scrollToPosition(0);
        // The pull-down only refreshes from the top, so the list must first be unable to scroll
        // up.
        waitUntil(() -> !list.canScrollVertically(-1));
        // Drags down the middle of the refresh view from 20% to 80% of its height.
        touch(refresh, refresh.getWidth() / 2f, refresh.getHeight() * 0.2f, refresh.getHeight() * 0.8f);
        // A refresh reloads page one only, ten rows, and that page now holds the newest referral.
        waitUntil(() -> rows(list) == 10 && find(list, late.get("username").getAsString()) != null);
    }

    // A store saves its company profile, its stored address kept but for what is picked anew; an empty field is
    // named first.
    @Test
    public void companyProfile() {
        // Signs in as the seeded store account, type 2, whose profile is stores row 1.
        login("13800000002", "123456", "2");
        StoreSettingActivity a = Robolectric.buildActivity(StoreSettingActivity.class).setup().get();
        JsonObject store = server.data().find("stores", "id", "1");
        waitText(a, R.id.edit_shopname, store.get("company_name").getAsString());
        String contact = text(a, R.id.edit_username);
        // An emptied contact is named in the tips area before any request.
        type(a, R.id.edit_username, "");
        click(a.findViewById(R.id.btn_OK));
        assertEquals("请填写联系人姓名", text(a, R.id.text_message));
        type(a, R.id.edit_username, contact);
        type(a, R.id.edit_companynum, "QY2026");
        // only the city changes: its row lists the stored province's cities, and a new city clears the district
        click(a.findViewById(R.id.layout_GetCity));
        pick("洛阳市");
        // Picking a new city resets the district to its placeholder until one is picked.
        assertEquals("请选择", text(a, R.id.text_district));
        pick("涧西区");
        click(a.findViewById(R.id.btn_OK));
        waitForToast("设置成功");
        assertEquals("QY2026", store.get("compayid").getAsString());
        // The province is sent as stored, 410000, while city and district take the newly picked
        // codes.
        assertEquals(410000, store.get("province").getAsLong());
        assertEquals(410300, store.get("city").getAsLong());
        assertEquals(410305, store.get("district").getAsLong());
    }

    // The login password is changed at the server.
    @Test
    public void changeLoginPassword() {
        JsonObject me = newPerson();
        ChangeLoadPassActivity a = Robolectric.buildActivity(ChangeLoadPassActivity.class).setup().get();
        type(a, R.id.edit_oldpass, "123456");
        type(a, R.id.edit_newpass, "654321");
        type(a, R.id.edit_renewpass, "654321");
        click(a.findViewById(R.id.btn_OK));
        waitForToast("修改成功!");
        // The server's row holds the new password as sent.
        assertEquals("654321", me.get("password").getAsString());
    }

    // The pay password is changed at the server; an empty field and a mismatch are refused by the app.
    @Test
    public void changePayPassword() {
        JsonObject me = newPerson();
        ChangePayPassActivity a = Robolectric.buildActivity(ChangePayPassActivity.class).setup().get();
        // An empty old password is refused by the app before any request.
        click(a.findViewById(R.id.btn_OK));
        waitForToast("请输入原始密码");
        type(a, R.id.edit_oldpass, "123456");
        type(a, R.id.edit_newpass, "888888");
        // New and repeated passwords differ by one digit, a mismatch refused by the app.
        type(a, R.id.edit_renewpass, "888889");
        click(a.findViewById(R.id.btn_OK));
        waitForToast("两次输入的密码不一致");
        type(a, R.id.edit_renewpass, "888888");
        click(a.findViewById(R.id.btn_OK));
        waitForToast("修改成功!");
        assertEquals("888888", me.get("paypass").getAsString());
    }

    // The help centre lists the help articles and opens one in the web page.
    @Test
    public void helpCentre() {
        HelpCenterActivity a = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.help_list);
        // Four help articles are expected, with article 31 in the second row.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 4);
        View row = list.getChildAt(1);
        assertTrue(find(row, article("31")) != null);
        // Opens WebActivity with the article's title as "title" and a link carrying its id.
        tap(list, row);
        Intent i = nextStarted(a);
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(article("31"), i.getStringExtra("title"));
        assertTrue(i.getStringExtra("link").contains("id=31"));
    }

    // About shows the version and opens the statement page, which loads the statement article.
    @Test
    public void aboutAndStatement() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", text(a, R.id.text_AppNumber)); // the manifest's versionName
        click(a.findViewById(R.id.layout_Statement));
        Intent i = nextStarted(a);
        assertEquals(StatementActivity.class.getName(), i.getComponent().getClassName());
        StatementActivity s = Robolectric.buildActivity(StatementActivity.class, i).setup().get();
        // The statement page loads article 16 of the about-detail URL into its WebView.
        assertEquals(Constant.getAboutdetail + "&id=16&msg_type=1",
                shadowOf((WebView) s.findViewById(R.id.web_statement)).getLastLoadedUrl());
    }

    // The points ledger shows the points given and their rows, page by page, each once.
    @Test
    public void pointsLedger() {
        JsonObject me = newPerson();
        // Twelve points rows of 20 give a total of 240.00 and two pages of ten and two.
        ledger(me, "9", 20, 12);
        AccountScoreDetailActivity a = Robolectric.buildActivity(AccountScoreDetailActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_detail);
        waitUntil(() -> rows(list) == 10);
        assertEquals("240.00", text(a, R.id.text_scoreAll));
        settle();
        assertTrue(find(list, "+20.00") != null);
        loadMore(a.findViewById(R.id.refresh), list);
        waitUntil(() -> rows(list) >= 12);
        settle();
        assertEquals(12, rows(list));
    }

    // The offline orders of this month list the user's orders and the month's total; a next page the server
    // refuses comes with the next pull-up; the seller's dial asks for the call permission.
    @Test
    public void offlineOrders() {
        JsonObject me = newPerson();
        // Eleven offline orders of 88: 11 × 88 = 968.00 for the month, one order more than a page
        // holds.
        for (int i = 0; i < 11; i++) order(me, "offline");
        UnderLineActivity a = Robolectric.buildActivity(UnderLineActivity.class).setup().get();
        waitText(a, R.id.text_money, "968.00");
        assertEquals("11", text(a, R.id.text_ordernum));
        settle();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertTrue(find(list, server.data().find("stores", "id", "1").get("company_name").getAsString()) != null);
        assertTrue(find(list, "订单号：pooffline" + me.get("id").getAsString()) != null);

        String id = me.get("id").getAsString();
        synchronized (server.data()) {
            me.addProperty("id", "lapsed"); // the session lapses for one request
        }
        // The pull-up fails with the sign-in toast and must not use up the page: the next pull-up,
        // with the id restored, brings the eleventh row.
        loadMore(a.findViewById(R.id.refresh), list);
        waitForToast("请先登录");
        synchronized (server.data()) {
            me.addProperty("id", id);
        }
        loadMore(a.findViewById(R.id.refresh), list);
        waitUntil(() -> rows(list) == 11);

        settle();
        // Taps the call layout of the first order row; dialling from its dialog must ask for the
        // call permission.
        tap(list, list.getChildAt(0).findViewById(R.id.layout_call));
        dialAsksForCallPermission(a);
    }

    // The points orders of this month list the user's points order as done.
    @Test
    public void pointsOrders() {
        JsonObject me = newPerson();
        // One points order of 88, listed as done with a month total of 88.00.
        order(me, "score");
        ScoreRecordActivity a = Robolectric.buildActivity(ScoreRecordActivity.class).setup().get();
        waitText(a, R.id.text_money, "88.00");
        settle();
        View list = a.findViewById(R.id.recyclerView);
        assertTrue(find(list, "测试商品") != null);
        assertTrue(find(list, "已完成") != null);
    }

    // Rows without data open the no-data page with their title.
    @Test
    public void noDataPage() {
        newPerson();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // The shopping cart row opens the no-data page, which shows the row's title 购物车 and the
        // no-data text.
        click(a.findViewById(R.id.layout_shopcar));
        Intent i = nextStarted(a);
        assertEquals(NoDataActivity.class.getName(), i.getComponent().getClassName());
        NoDataActivity n = Robolectric.buildActivity(NoDataActivity.class, i).setup().get();
        assertTrue(texts(n).contains("购物车"));
        assertTrue(texts(n).contains("暂无数据"));
    }
}
