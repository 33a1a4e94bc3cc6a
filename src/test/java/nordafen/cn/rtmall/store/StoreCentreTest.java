/*
 * Drives the store-side screens under Robolectric against server data that the tests read and seed
 * through server.data(): the store dashboard and personal page, the points-order and offline-order
 * forms, the store's and the buyer's order records, and paged lists. Each test signs in as the
 * store account 13800000002 before it builds any screen. It then waits on shown text before
 * acting, because the screens fill in from server replies that come later. Small helpers type into
 * fields, find one fragment's page in a pager activity, open the offline form with given extras,
 * and wait for the success dialog. Assertions compare screen text and started intents with rows in
 * the orders and moneylog tables.
 */
package nordafen.cn.rtmall.store;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.info.TipsActivity;
import nordafen.cn.rtmall.ui.mymenu.NoDataActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.SettingActivity;
import nordafen.cn.rtmall.ui.mymenu.store.AccountStoreActivity;
import nordafen.cn.rtmall.ui.mymenu.store.AllFreeRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.store.ScoreMakeActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMakeRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMenuActivity;
import nordafen.cn.rtmall.ui.mymenu.store.UnLineMakeActivity;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.MakeRecordFragment;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.MakeRecordUnLineFragment;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.OrderScoreRecordFragment;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.OrderUnLineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreCentreTest extends StoreTestBase {

    /**
     * Customer phone that the seeded data links to user zhangsan; the forms look the customer up
     * once it is typed into edit_phone.
     */
    private static final String CUSTOMER = "13800000001";

    /**
     * setText goes through the field's TextWatchers as typing would, so lookups tied to a field
     * still run; the cast throws ClassCastException if id is not an EditText under root.
     */
    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /**
     * Unlike a bare nextStarted call, this waits for the intent, for screens that start the next
     * activity only after a server reply.
     */
    private static Intent startedFrom(android.app.Activity a) {
        // A one-element array lets the lambda store the intent it saw, since a captured local must
        // be effectively final.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(a)) != null);
        return started[0];
    }

    /**
     * Lets a test reach one page of a pager activity, and fails the test instead of returning null
     * when no fragment of that class is attached.
     */
    private static <F extends Fragment> View page(android.support.v4.app.FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type);
    }

    /**
     * The tests pass "0000" for both extras to start a new offline order, then wait for
     * edit_ordernum to fill; the TipsActivity path hands on a real oid and payoid instead.
     */
    private static UnLineMakeActivity unLineMake(String oid, String payoid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UnLineMakeActivity.class)
                .putExtra("oid", oid).putExtra("payoid", payoid);
        // setup() runs create, start, resume and visible, so the form's first requests are under
        // way when this returns.
        return Robolectric.buildActivity(UnLineMakeActivity.class, i).setup().get();
    }

    /** Types the amount until the fee shows the store's ratio (the ratio arrives with userinfo). */
    private static void typeAmount(UnLineMakeActivity u, String amount, String fee) {
        // Typing again inside the condition recomputes the fee each time, so a first typing made
        // before the ratio arrived does not leave a stale fee; in the photo test 200 gives 6.00元,
        // a 3% ratio.
        View root = u.getWindow().getDecorView();
        waitUntil(() -> {
            type(root, R.id.edit_money, amount);
            return fee.equals(text(root, R.id.text_free));
        });
    }

    /**
     * Only a shown dialog that holds the success text passes, so an earlier dialog, or one still
     * being built, does not end the wait.
     */
    private static void waitForSuccessDialog() {
        waitUntil(() -> dialog() != null && dialog().isShowing()
                && withText(dialog().getWindow().getDecorView(), "做单成功！") != null);
    }

    /**
     * Dashboard shows the company and income; the second tab's items open the store-orders screen
     * and settings, and a settings result of 1 finishes the menu with result code 2.
     */
    @Test
    public void storeCentreShowsDashboardAndMyPageAndSignOutReturnsHome() {
        login("13800000002", "123456", "2");
        StoreMenuActivity a = Robolectric.buildActivity(StoreMenuActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitUntil(() -> "金水优选超市".equals(text(root, R.id.text_companyName)));
        assertFalse(text(root, R.id.text_all_get_money).isEmpty());

        ((android.view.ViewGroup) a.findViewById(R.id.layout_tab)).getChildAt(1).performClick();
        // Clicking child 1 of layout_tab must move the ViewPager to page 1, the personal page that
        // holds username.
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        waitUntil(() -> "store01".equals(text(root, R.id.username)));
        root.findViewById(R.id.layout_store).performClick();
        // Read straight after the click, so this start is expected to happen during performClick
        // with no server round trip.
        Intent orders = nextStarted(a);
        assertEquals(NoDataActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("商城订单", orders.getStringExtra("title"));

        root.findViewById(R.id.layout_info).performClick();
        Intent setting = nextStarted(a);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // Returns result code 1 from SettingActivity, the sign-out case: the menu must finish and
        // pass code 2 to its caller.
        shadowOf(a).receiveResult(setting, 1, null);
        assertTrue(a.isFinishing());
        assertEquals(2, shadowOf(a).getResultCode());
    }

    /**
     * A points order is saved with status 0, TipsActivity gets its id and number, the offline form
     * then completes it (status 1), and "继续做单" resets the form for a second order saved with kind
     * offline.
     */
    @Test
    public void pointsOrderIsCompletedOfflineAndTheFormThenTakesANewOrder() throws Exception {
        login("13800000002", "123456", "2");
        ScoreMakeActivity s = Robolectric.buildActivity(ScoreMakeActivity.class).setup().get();
        View form = s.getWindow().getDecorView();
        waitUntil(() -> !text(form, R.id.text_ordernum).isEmpty());
        String number = text(form, R.id.text_ordernum);
        type(form, R.id.edit_phone, CUSTOMER);
        waitUntil(() -> "zhangsan".equals(text(form, R.id.text_username)));
        assertEquals("张三", text(form, R.id.text_truename));

        // Remembering the code already stored for this phone lets the wait below tell a newly
        // issued code from an old one.
        String before = server.data().smsCode(CUSTOMER);
        form.findViewById(R.id.BtnGetCode).performClick();
        waitUntil(() -> server.data().smsCode(CUSTOMER) != null && !server.data().smsCode(CUSTOMER).equals(before));
        // A fixed 500 ms pause after the code is issued, measured with waitUntil as the clock,
        // before the code is typed.
        long settle = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settle);
        type(form, R.id.edit_code, server.data().smsCode(CUSTOMER));
        type(form, R.id.edit_goodsinfo, "积分商品");
        type(form, R.id.edit_money, "100");
        type(form, R.id.edit_goodsnum, "2");
        type(form, R.id.edit_TwoPass, "123456");
        form.findViewById(R.id.btn_OK).performClick();

        Intent tips = startedFrom(s);
        assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
        // Looks the order up by its payorder number; status "0" means recorded but not yet
        // completed on the offline form.
        JsonObject order = server.data().find("orders", "payorder", number);
        assertEquals("0", order.get("status").getAsString());
        // The tips screen must carry the server row's id as oid and the form's order number as
        // payoid.
        assertEquals(order.get("id").getAsString(), tips.getStringExtra("oid"));
        assertEquals(number, tips.getStringExtra("payoid"));

        // TipsActivity's button passes both extras on to the offline order screen, which loads the order
        TipsActivity t = Robolectric.buildActivity(TipsActivity.class, tips).setup().get();
        click(t.findViewById(R.id.btn_GoUnLine));
        UnLineMakeActivity u = Robolectric.buildActivity(UnLineMakeActivity.class, nextStarted(t)).setup().get();
        View root = u.getWindow().getDecorView();
        // The offline form loads the order: the 100 typed on the points form shows as 100.00, with
        // the same customer.
        waitUntil(() -> "100.00".equals(text(root, R.id.edit_money)) && "zhangsan".equals(text(root, R.id.text_username)));
        assertEquals(number, text(root, R.id.edit_ordernum));
        type(root, R.id.edit_TwoPass, "123456");
        root.findViewById(R.id.btn_OK).performClick();
        waitForSuccessDialog();
        // order is the object found earlier, and this assertion sees status "1" only if the server
        // changed that same row in place.
        assertEquals("1", order.get("status").getAsString());

        // "继续做单" empties the form and fetches a new order number; the next order is a new one
        withText(dialog().getWindow().getDecorView(), "继续做单").performClick();
        // The new number must differ from the completed one, so the wait does not end on the old
        // text still in the field.
        waitUntil(() -> !text(root, R.id.edit_ordernum).isEmpty() && !number.equals(text(root, R.id.edit_ordernum)));
        String next = text(root, R.id.edit_ordernum);
        type(root, R.id.edit_phone, CUSTOMER);
        waitUntil(() -> "zhangsan".equals(text(root, R.id.text_username)));
        type(root, R.id.edit_goodsinfo, "日用品");
        type(root, R.id.edit_money, "50");
        type(root, R.id.edit_goodsnum, "1");
        type(root, R.id.edit_TwoPass, "123456");
        root.findViewById(R.id.btn_OK).performClick();
        // The second submit makes a new payorder row under the new number rather than reusing the
        // first order's row.
        waitUntil(() -> server.data().find("orders", "payorder", next) != null);
        assertEquals("offline", server.data().find("orders", "payorder", next).get("kind").getAsString());
    }

    /**
     * An offline order with a picked photo shows a fee from the store's ratio, stores the money
     * and the photo size, and appears in the store's offline records beside a seeded points order.
     */
    @Test
    public void offlineOrderWithPhotoShowsItsFeeAndReachesTheStoreRecords() throws Exception {
        login("13800000002", "123456", "2");
        UnLineMakeActivity u = unLineMake("0000", "0000");
        View root = u.getWindow().getDecorView();
        waitUntil(() -> !text(root, R.id.edit_ordernum).isEmpty());
        String number = text(root, R.id.edit_ordernum);
        type(root, R.id.edit_phone, CUSTOMER);
        waitUntil(() -> "张三".equals(text(root, R.id.text_truename)));
        typeAmount(u, "200", "6.00元");
        type(root, R.id.edit_goodsinfo, "大米");
        type(root, R.id.edit_goodsnum, "2");
        type(root, R.id.edit_TwoPass, "123456");

        root.findViewById(R.id.btn_upload).performClick();
        // The upload button must open the image picker grid; the test plays the picker's part
        // below.
        Intent pick = nextStarted(u);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // A 9-byte file (a PNG signature plus five bytes); its length is what the server must
        // record as pic_size.
        File photo = File.createTempFile("receipt", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Answers as the picker would, with RESULT_CODE_ITEMS and the items under
        // EXTRA_RESULT_ITEMS; text_message is checked with no wait, so the upload must finish
        // within this call.
        shadowOf(u).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertEquals("上传成功", text(root, R.id.text_message));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a looper turn

        root.findViewById(R.id.btn_OK).performClick();
        waitForSuccessDialog();
        JsonObject order = server.data().find("orders", "payorder", number);
        // Money is stored as the typed 200, not including the 6.00 fee shown.
        assertEquals(200.0, order.get("money").getAsDouble(), 0.001);
        assertEquals(photo.length(), order.get("pic_size").getAsLong());

        StoreMakeRecordActivity r = Robolectric.buildActivity(StoreMakeRecordActivity.class).setup().get();
        // Each record page is a separate fragment, so offline and points orders are looked for in
        // their own views.
        View offline = page(r, MakeRecordUnLineFragment.class);
        waitUntil(() -> withText(offline, "订单号：" + number) != null);
        View points = page(r, MakeRecordFragment.class);
        // A points order number from the seeded data, which the points page must list for this
        // store.
        waitUntil(() -> withText(points, "订单号：20000101000004") != null);
    }

    /**
     * The points form checks fields in order, phone first and the second password after the other
     * fields, then the SMS code; the offline form refuses a wrong password without saving, and an
     * unknown phone clears the names shown.
     */
    @Test
    public void orderFormsRefuseMissingFieldsWrongCodesAndWrongPasswords() {
        login("13800000002", "123456", "2");
        ScoreMakeActivity s = Robolectric.buildActivity(ScoreMakeActivity.class).setup().get();
        View form = s.getWindow().getDecorView();
        // An empty form must be refused on the phone field first.
        form.findViewById(R.id.btn_OK).performClick();
        waitForToast("请填写手机号码");
        // Fills every field but the second password with "1", so the next refusal is for the
        // password and, once it is typed, for the code "1".
        for (int id : new int[]{R.id.edit_phone, R.id.edit_code, R.id.edit_goodsinfo, R.id.edit_money, R.id.edit_goodsnum}) {
            type(form, id, "1");
        }
        form.findViewById(R.id.btn_OK).performClick();
        waitForToast("请填写二级密码");
        type(form, R.id.edit_TwoPass, "123456");
        form.findViewById(R.id.btn_OK).performClick();
        waitForToast("验证码输入错误");

        UnLineMakeActivity u = unLineMake("0000", "0000");
        View root = u.getWindow().getDecorView();
        waitUntil(() -> !text(root, R.id.edit_ordernum).isEmpty());
        type(root, R.id.edit_phone, CUSTOMER);
        type(root, R.id.edit_goodsinfo, "大米");
        type(root, R.id.edit_money, "20");
        type(root, R.id.edit_goodsnum, "1");
        // A second password that differs from the 123456 used elsewhere.
        type(root, R.id.edit_TwoPass, "000000");
        root.findViewById(R.id.btn_OK).performClick();
        waitForToast("二级密码错误");
        // No payorder row may exist for the form's number after the refused submit.
        assertEquals(null, server.data().find("orders", "payorder", text(root, R.id.edit_ordernum)));

        // an unregistered phone leaves no names of the customer looked up before
        waitUntil(() -> "zhangsan".equals(text(root, R.id.text_username)));
        type(root, R.id.edit_phone, "13899999999");
        waitForToast("该手机号未注册");
        assertEquals("", text(root, R.id.text_username));
        assertEquals("", text(root, R.id.text_truename));
    }

    @Test
    public void customerOrderHistoryDialsTheStoreAndFollowsThePickedMonth() {
        // Seeds an order that store02 sold to the signed-in account's phone, so it shows in that
        // account's own purchase history.
        String number = offlineOrder("store02", "13800000002", "88");
        login("13800000002", "123456", "2");
        AllFreeRecordActivity a = Robolectric.buildActivity(AllFreeRecordActivity.class).setup().get();
        View offline = page(a, OrderUnLineFragment.class);
        waitUntil(() -> withText(offline, "订单号：" + number) != null);

        // without the call permission, 拨号 asks for it
        RecyclerView list = offline.findViewById(R.id.recyclerView);
        // The tap goes to the row's layout_call view, found by the row's order-number text.
        tap(list, row(list, "订单号：" + number).findViewById(R.id.layout_call));
        waitUntil(() -> dialog() != null && dialog().isShowing());
        withText(dialog().getWindow().getDecorView(), "拨号").performClick();
        // requestedPermissions[0] is the first permission of the latest request.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        // The time picker's dialog holds the year NumberPicker; one year back and "确定" must show
        // that year and drop the order just seeded from the list.
        offline.findViewById(R.id.layout_timepicker).performClick();
        View picker = dialog().getWindow().getDecorView();
        NumberPicker year = findPicker(picker);
        // One less than the picker's current value, so the list must change to a month with no
        // seeded order.
        int lastYear = year.getValue() - 1;
        year.setValue(lastYear);
        withText(picker, "确定").performClick();
        waitUntil(() -> String.valueOf(lastYear).equals(text(offline, R.id.text_year))
                && withText(offline, "订单号：" + number) == null);
    }

    /**
     * Each store screen is recreated after setup, and the waits run on the new instance's views,
     * so the data must be fetched or restored again, not kept from the old views.
     */
    @Test
    public void storeScreensShowTheirDataAgainWhenRecreated() {
        String bought = offlineOrder("store02", "13800000002", "66");
        String sold = offlineOrder("store01", CUSTOMER, "55");
        login("13800000002", "123456", "2");

        ActivityController<StoreMenuActivity> menu = Robolectric.buildActivity(StoreMenuActivity.class).setup();
        // recreate() destroys the activity and builds a new one as a configuration change does;
        // menu.get() returns the new instance afterwards.
        menu.recreate();
        View centre = menu.get().getWindow().getDecorView();
        waitUntil(() -> "金水优选超市".equals(text(centre, R.id.text_companyName)) && "store01".equals(text(centre, R.id.username)));

        ActivityController<StoreMakeRecordActivity> records = Robolectric.buildActivity(StoreMakeRecordActivity.class).setup();
        records.recreate();
        View offline = page(records.get(), MakeRecordUnLineFragment.class), points = page(records.get(), MakeRecordFragment.class);
        waitUntil(() -> withText(offline, "订单号：" + sold) != null && withText(points, "订单号：20000101000004") != null);

        ActivityController<AllFreeRecordActivity> history = Robolectric.buildActivity(AllFreeRecordActivity.class).setup();
        history.recreate();
        View mine = page(history.get(), OrderUnLineFragment.class);
        waitUntil(() -> withText(mine, "订单号：" + bought) != null);
    }

    /**
     * Depth-first search in child order: returns the first NumberPicker in the tree, the year
     * picker in the test's dialog, or null if there is none.
     */
    private static NumberPicker findPicker(View root) {
        if (root instanceof NumberPicker) return (NumberPicker) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                NumberPicker p = findPicker(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /**
     * Enough orders and ledger rows are seeded for each list to need a second page of 10, and
     * after one load-more each list must hold exactly min(total, 20) rows, so a page added twice
     * fails.
     */
    @Test
    public void pointsLedgerAndOrderRecordsAddEachLaterPageOnce() {
        // store01 sells to another customer (its offline records); store02 sells to the signed-in
        // account (its purchase history).
        for (int i = 0; i < 11; i++) offlineOrder("store01", "13800000005", "1");
        for (int i = 0; i < 11; i++) offlineOrder("store02", "13800000002", "1");
        // points orders of store01, bought by store01's own user: copies of the seed's order of today
        JsonObject today = server.data().find("orders", "id", "4");
        for (int i = 0; i < 11; i++) {
            JsonObject o = today.deepCopy();
            // Ids 900 to 9010 and payorders ending 10 to 20 keep each copy distinct from the seed
            // row and from each other.
            o.addProperty("id", "90" + i);
            o.addProperty("buyer", "2");
            o.addProperty("payorder", "300001010000" + (10 + i));
            server.data().db().getAsJsonArray("orders").add(o);
        }
        // Counts the signed-in store's (user "2") moneylog rows of kind "11", the rows the points
        // ledger lists; with, say, 25 rows two pages of 10 show 20.
        int ledger = 0;
        for (JsonElement m : server.data().db().getAsJsonArray("moneylog")) {
            JsonObject row = m.getAsJsonObject();
            if ("2".equals(row.get("user").getAsString()) && "11".equals(row.get("kind").getAsString())) ledger++;
        }
        int expected = Math.min(ledger, 20);
        login("13800000002", "123456", "2");

        AccountStoreActivity a = Robolectric.buildActivity(AccountStoreActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_detail);
        // The first page must be exactly 10 rows, with the total filled in, before load-more is
        // triggered.
        waitUntil(() -> rows(list) == 10 && !text(a.getWindow().getDecorView(), R.id.text_scoreAll).isEmpty());
        loadMore(a.findViewById(R.id.refresh), list);
        // Waits for at least the expected count, then asserts exact equality, so a duplicated page
        // shows as extra rows.
        waitUntil(() -> rows(list) >= expected);
        assertEquals(expected, rows(list));

        StoreMakeRecordActivity r = Robolectric.buildActivity(StoreMakeRecordActivity.class).setup().get();
        addsTheSecondPageOnce(page(r, MakeRecordUnLineFragment.class));
        addsTheSecondPageOnce(page(r, MakeRecordFragment.class));
        AllFreeRecordActivity h = Robolectric.buildActivity(AllFreeRecordActivity.class).setup().get();
        addsTheSecondPageOnce(page(h, OrderUnLineFragment.class));
        addsTheSecondPageOnce(page(h, OrderScoreRecordFragment.class));
    }

    /** Loads the month's second page into the record list on that page: it holds each order once. */
    private static void addsTheSecondPageOnce(View records) {
        RecyclerView orders = records.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(orders) == 10);
        // text_ordernum on a record page holds the month's order count; 22 orders give min(22, 20)
        // = 20 rows after the second page, 14 give 14.
        int month = Integer.parseInt(text(records, R.id.text_ordernum));
        loadMore(records.findViewById(R.id.refresh), orders);
        waitUntil(() -> rows(orders) >= Math.min(month, 20));
        assertEquals(Math.min(month, 20), rows(orders));
    }
}
