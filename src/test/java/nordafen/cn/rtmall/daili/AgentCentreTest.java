/*
 * Robolectric tests that drive the agent screens while signed in as user 3 and check what they
 * show against rows read from server.data(). Each test seeds its own orders, users or stores
 * first, then calls loginAgent(), then builds the activity, in that order. Several tests check
 * paging the same way. They call loadMore and wait for more than ten rows, then settle. Then they
 * collect each adapter row's key into a set, so that a set smaller than the row count reveals a
 * page that was added twice. Every change to the shared JSON arrays is made while holding
 * server.data()'s lock.
 */
package nordafen.cn.rtmall.daili;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.DaiLiCommission;
import nordafen.cn.rtmall.model.DaiLiErList;
import nordafen.cn.rtmall.model.DaiLiGrade;
import nordafen.cn.rtmall.model.DailiStore;
import nordafen.cn.rtmall.store.StoreTestBase;
import nordafen.cn.rtmall.ui.mymenu.TiXianRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.CommissionActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.DaiLiActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.DailiMyStoreActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.ErDaiListActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.ErGradeActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.GradeActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AddBankCardActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.BankCardActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.CashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgentCentreTest extends StoreTestBase {

    /**
     * Every test here acts as user id 3, the same row that later reads fetch with find("users",
     * "id", "3").
     */
    private static void loginAgent() {
        login("13800000003", "123456", "3");
    }

    @Test
    public void agentHomeShowsTheAgentsFiguresAndItsBackLabelSignsOut() {
        loginAgent();
        DaiLiActivity a = Robolectric.buildActivity(DaiLiActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitUntil(() -> "王五".equals(text(root, R.id.username)));
        // The expected balance uses two decimals in Locale.US, so the decimal mark is a dot under
        // any default locale; for example, 1234.5 becomes "1234.50".
        String money = String.format(Locale.US, "%.2f", server.data().find("users", "id", "3").get("user_money").getAsDouble());
        assertEquals(money, text(root, R.id.text_usermoney));
        assertTrue(text(root, R.id.text_day_c_money).startsWith("今日获得佣金+"));

        root.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        // The default of getString is null, so getting "" back means the back label wrote an empty
        // token rather than leaving the key unset.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("token", null));
    }

    // Bank card, withdrawal and withdrawal records on the agent's side (type 3): the card is replaced (agcyaddbank), a withdrawal is asked for
    // (agencyWithdow) and listed (agency_withdraw), each screen reached from the agent home.
    @Test
    public void agentReplacesItsCardWithdrawsAndSeesTheRecord() {
        loginAgent();
        JsonObject me = server.data().find("users", "id", "3");
        DaiLiActivity home = Robolectric.buildActivity(DaiLiActivity.class).setup().get();
        home.findViewById(R.id.layout_BankCard).performClick();
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class, nextStarted(home)).setup().get();
        // The card number is masked to its last four digits; "1234" is the card held before it is
        // replaced below.
        waitUntil(() -> cards.findViewById(R.id.text_banknum) != null && "************1234".equals(text(cards, R.id.text_banknum)));
        ((ViewGroup) cards.findViewById(R.id.layout_content)).getChildAt(0).performClick();
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, nextStarted(cards)).setup().get();
        settle();
        click(add.findViewById(R.id.BtnGetCode));
        // The code is read from the server's data at the point where it is typed, so the test
        // waits for both that code and the countdown label ending in 秒.
        waitUntil(() -> server.data().smsCode("13800000003") != null && text(add, R.id.BtnGetCode).endsWith("秒"));
        type(add, R.id.edit_truename, "王五");
        type(add, R.id.edit_idcard, "410102198502023456");
        type(add, R.id.edit_bankname, "农业银行");
        type(add, R.id.edit_banknum, "6228480011223344");
        type(add, R.id.edit_zhibank, "洛阳分行");
        type(add, R.id.edit_code, server.data().smsCode("13800000003"));
        click(add.findViewById(R.id.btnAdd));
        waitForToast("操作成功");
        // The change is checked on the user's own row, not on the screen.
        assertEquals("6228480011223344 农业银行", me.get("banknum").getAsString() + " " + me.get("bankname").getAsString());

        home.findViewById(R.id.layout_Cash).performClick();
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, nextStarted(home)).setup().get();
        double money = me.get("user_money").getAsDouble(); // other tests of this class pay the agent commissions
        // The balance is read before waiting so the lambda captures a fixed value; 1000 would have
        // to show as "可用余额1000.00元".
        waitUntil(() -> String.format(Locale.US, "可用余额%.2f元", money).equals(text(cash, R.id.text_usemoney)));
        // The mask now ends in 3344, which proves the card replaced above is the one used for
        // withdrawal.
        assertEquals("************3344", text(cash, R.id.text_cardnum));
        type(cash, R.id.edit_money, "300");
        click(cash.findViewById(R.id.btn_OK));
        waitForToast("提现申请已提交，等待系统后台审核");
        // The 300 is taken off the balance as soon as the request is made; for example, 1000.00
        // becomes 700.00, with 0.001 of slack for double arithmetic.
        assertEquals(money - 300, me.get("user_money").getAsDouble(), 0.001);

        click(cash.findViewById(R.id.text_Record));
        TiXianRecordActivity records = Robolectric.buildActivity(TiXianRecordActivity.class, nextStarted(cash)).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 2); // the new one first, above the seed's paid one
        settle();
        // Row 0 is the new request: its amount shows with two decimals and its status is 处理中.
        assertTrue(find(list.getChildAt(0), "300.00") != null);
        assertTrue(find(list.getChildAt(0), "处理中") != null);
    }

    @Test
    public void performanceListsTheMonthsOrdersAndFiltersByRegion() {
        // Ten orders of 2 come first; the eleventh, of 10, returns the number used to find its row
        // below.
        for (int i = 0; i < 10; i++) offlineOrder("store01", "13800000005", "2");
        String number = offlineOrder("store01", "13800000005", "10");
        loginAgent();
        GradeActivity a = Robolectric.buildActivity(GradeActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(list, "订单号:" + number) != null);

        // a later page is added once
        int expected = Math.min(Integer.parseInt(text(root, R.id.text_ordernum)), 20);
        // expected is the shown order count capped at two pages of ten; 13 orders give 13, and 25
        // give 20.
        loadMore(a.findViewById(R.id.refresh), list);
        waitUntil(() -> rows(list) > 10);
        settle();
        Set<String> numbers = new HashSet<>();
        // Each payorder goes into the set, so a set smaller than the row count means a page was
        // added twice.
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) numbers.add(((DaiLiGrade.Data) row).payorder);
        assertEquals(expected, rows(list));
        assertEquals(expected, numbers.size());

        root.findViewById(R.id.text_selet).performClick();
        pick("河南省");
        pick("郑州市");
        pick("中原区");
        // Both the label and the zeroed count are awaited because the list refreshes after the
        // pick.
        waitUntil(() -> "中原区".equals(text(root, R.id.text_selet)) && "0".equals(text(root, R.id.text_ordernum)));
        assertEquals(0, rows(list));

        // a new province drops the city and district picked before
        root.findViewById(R.id.text_selet).performClick();
        pick("河南省");
        waitUntil(() -> "河南省".equals(text(root, R.id.text_selet)) && withText(list, "订单号:" + number) != null);
    }

    @Test
    public void subAgentPerformanceShowsOrdersOfTheSubAgentsStores() {
        // The order is placed at store02, which the agent reaches only through a sub-agent.
        String number = offlineOrder("store02", "13800000001", "10");
        loginAgent();
        ErGradeActivity a = Robolectric.buildActivity(ErGradeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // This screen writes a full-width colon after 订单号, unlike GradeActivity's ASCII colon.
        waitUntil(() -> withText(list, "订单号：" + number) != null);
        assertTrue(withText(list, "佣金来源：中原快餐店") != null);
    }

    @Test
    public void subAgentListDialsAndClosesItsDialog() {
        loginAgent();
        ErDaiListActivity a = Robolectric.buildActivity(ErDaiListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(list, "agent02") != null);
        // tap() is given both the list and the call icon inside row 0.
        tap(list, list.getChildAt(0).findViewById(R.id.image_call));
        waitUntil(() -> dialog() != null && dialog().isShowing());
        View dialogView = dialog().getWindow().getDecorView();
        // The dialog shows the sub-agent's phone number.
        assertTrue(withText(dialogView, "13800000004") != null);
        withText(dialogView, "拨号").performClick();
        assertFalse(dialog().isShowing());
        // Dialing closes the dialog and asks for CALL_PHONE; the Robolectric shadow keeps the last
        // permission request for this check.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void subAgentListAsksAgainForAPageThatFailedToLoad() {
        JsonArray users = server.data().db().getAsJsonArray("users");
        JsonObject model = server.data().find("users", "id", "4");
        synchronized (server.data()) {
            // Eleven copies of user 4 get ids sub1 to sub11, each 1 to 11 seconds older. With
            // agent02 that makes twelve sub-agents: a first page of 10 and a second page of 2.
            for (int i = 1; i <= 11; i++) {
                JsonObject u = model.deepCopy();
                u.addProperty("id", "sub" + i);
                u.addProperty("username", "sub" + i);
                u.addProperty("time", model.get("time").getAsLong() - i * 1000L); // older than agent02
                users.add(u);
            }
        }
        loginAgent();
        ErDaiListActivity a = Robolectric.buildActivity(ErDaiListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The broken row is added only after the first page has loaded, so that only the next
        // page's call fails.
        waitUntil(() -> rows(list) == 10);
        JsonObject broken = new JsonObject();
        broken.addProperty("parent", "3");
        broken.addProperty("time", "not a time"); // the server fails the next call
        synchronized (server.data()) {
            users.add(broken);
        }
        // The first load-more fails; settle lets it finish before the broken row is removed.
        loadMore(a.findViewById(R.id.refresh), list);
        settle();
        synchronized (server.data()) {
            users.remove(broken);
        }
        // Loading again must fetch the same page rather than skip it, giving 10 + 2 = 12 rows,
        // each with a distinct id.
        loadMore(a.findViewById(R.id.refresh), list);
        waitUntil(() -> rows(list) > 10);
        settle();
        Set<String> ids = new HashSet<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) ids.add(((DaiLiErList.Data) row).id);
        assertEquals(12, rows(list));
        assertEquals(12, ids.size());
    }

    @Test
    public void myStoresListsTheAgentsStores() {
        JsonObject model = server.data().find("stores", "id", "3");
        synchronized (server.data()) {
            // Nine copies of store 3 with ids ag1 to ag9 are added to the agent's stores.
            for (int i = 1; i <= 9; i++) {
                JsonObject st = model.deepCopy();
                st.addProperty("id", "ag" + i);
                st.addProperty("company_name", "代理测试店" + i);
                server.data().db().getAsJsonArray("stores").add(st);
            }
        }
        loginAgent();
        DailiMyStoreActivity a = Robolectric.buildActivity(DailiMyStoreActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(list, "金水优选超市") != null);
        assertTrue(withText(list, "郑东美发沙龙") != null);
        // A store named in a sub-agent's commissions must not be listed among the agent's own
        // stores.
        assertTrue(withText(list, "中原快餐店") == null);

        // a later page is added once
        loadMore(a.findViewById(R.id.refresh), list);
        waitUntil(() -> rows(list) > 10);
        settle();
        Set<String> ids = new HashSet<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) ids.add(((DailiStore.Data) row).id);
        // The two stores named above plus the nine copies make 11 rows: 10 on the first page and 1
        // on the second.
        assertEquals(11, rows(list));
        assertEquals(11, ids.size());
    }

    @Test
    public void commissionsStartAtTheFirstPageAndAddEachLaterPageOnce() {
        for (int i = 0; i < 11; i++) offlineOrder("store01", "13800000005", "2");
        int total = 0;
        // The expected count is every offline order at store "1" or "3" in the data, the eleven
        // just placed included.
        for (JsonElement e : server.data().db().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            String store = o.get("store").getAsString();
            if ("offline".equals(o.get("kind").getAsString()) && ("1".equals(store) || "3".equals(store))) total++;
        }
        // For example, 11 new orders plus 4 older ones give 15, and 30 give 20, which is two
        // pages.
        int expected = Math.min(total, 20);
        loginAgent();
        CommissionActivity a = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 10);
        loadMore(a.findViewById(R.id.refresh), list);
        // The test waits for at least expected rows and then asserts exactly that many, so extra
        // rows from a repeated page would fail.
        waitUntil(() -> rows(list) >= expected);
        Set<String> numbers = new HashSet<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            numbers.add(((DaiLiCommission.Data) row).payorder);
        }
        assertEquals(expected, rows(list));
        assertEquals(expected, numbers.size());
    }
}
