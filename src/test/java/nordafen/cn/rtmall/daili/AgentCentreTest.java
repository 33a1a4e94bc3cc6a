package nordafen.cn.rtmall.daili;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.DaiLiCommission;
import nordafen.cn.rtmall.store.StoreTestBase;
import nordafen.cn.rtmall.ui.mymenu.daili.CommissionActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.DaiLiActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.DailiMyStoreActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.ErDaiListActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.ErGradeActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.GradeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AgentCentreTest extends StoreTestBase {

    private static void loginAgent() {
        login("13800000003", "123456", "3");
    }

    @Test
    public void agentHomeShowsTheAgentsFiguresAndItsBackLabelSignsOut() {
        loginAgent();
        DaiLiActivity a = Robolectric.buildActivity(DaiLiActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitUntil(() -> "王五".equals(text(root, R.id.username)));
        String money = String.format(java.util.Locale.US, "%.2f", server.data().find("users", "id", "3").get("user_money").getAsDouble());
        assertEquals(money, text(root, R.id.text_usermoney));
        assertTrue(text(root, R.id.text_day_c_money).startsWith("今日获得佣金+"));

        root.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("token", null));
    }

    @Test
    public void performanceListsTheMonthsOrdersAndFiltersByRegion() {
        String number = offlineOrder("store01", "13800000005", "10");
        loginAgent();
        GradeActivity a = Robolectric.buildActivity(GradeActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(list, "订单号:" + number) != null);

        root.findViewById(R.id.text_selet).performClick();
        waitUntil(() -> dialog() != null && dialog().isShowing() && withText(dialog().getWindow().getDecorView(), "北京市") != null);
        ListView provinces = listIn(dialog().getWindow().getDecorView());
        for (int i = 0; i < provinces.getCount(); i++) {
            if ("北京市".equals(provinces.getItemAtPosition(i))) {
                provinces.performItemClick(provinces.getChildAt(i), i, i);
            }
        }
        waitUntil(() -> "北京市".equals(text(root, R.id.text_selet)) && "0".equals(text(root, R.id.text_ordernum)));
        assertEquals(0, rows(list));
    }

    @Test
    public void subAgentPerformanceShowsOrdersOfTheSubAgentsStores() {
        String number = offlineOrder("store02", "13800000001", "10");
        loginAgent();
        ErGradeActivity a = Robolectric.buildActivity(ErGradeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(list, "订单号：" + number) != null);
        assertTrue(withText(list, "佣金来源：中原快餐店") != null);
    }

    @Test
    public void subAgentListDialsAndClosesItsDialog() {
        loginAgent();
        ErDaiListActivity a = Robolectric.buildActivity(ErDaiListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(list, "agent02") != null);
        tap(list, list.getChildAt(0).findViewById(R.id.image_call));
        waitUntil(() -> dialog() != null && dialog().isShowing());
        View dialogView = dialog().getWindow().getDecorView();
        assertTrue(withText(dialogView, "13800000004") != null);
        withText(dialogView, "拨号").performClick();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void myStoresListsTheAgentsStores() {
        loginAgent();
        DailiMyStoreActivity a = Robolectric.buildActivity(DailiMyStoreActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(list, "金水优选超市") != null);
        assertTrue(withText(list, "郑东美发沙龙") != null);
        assertTrue(withText(list, "中原快餐店") == null);
    }

    @Test
    public void commissionsStartAtTheFirstPageAndAddEachLaterPageOnce() {
        for (int i = 0; i < 11; i++) offlineOrder("store01", "13800000005", "2");
        int total = 0;
        for (JsonElement e : server.data().db().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            String store = o.get("store").getAsString();
            if ("offline".equals(o.get("kind").getAsString()) && ("1".equals(store) || "3".equals(store))) total++;
        }
        int expected = Math.min(total, 20);
        loginAgent();
        CommissionActivity a = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 10);
        pullUp(a.findViewById(R.id.refresh), list);
        waitUntil(() -> rows(list) >= expected);
        Set<String> numbers = new HashSet<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            numbers.add(((DaiLiCommission.Data) row).payorder);
        }
        assertEquals(expected, rows(list));
        assertEquals(expected, numbers.size());
    }
}
