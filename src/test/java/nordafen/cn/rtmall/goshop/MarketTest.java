package nordafen.cn.rtmall.goshop;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import nordafen.cn.rtmall.MallTestBase;
import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.MainActivity;
import nordafen.cn.rtmall.ui.goshop.AddAddressActivity;
import nordafen.cn.rtmall.ui.goshop.AddressListActivity;
import nordafen.cn.rtmall.ui.goshop.FragmentGoShop;
import nordafen.cn.rtmall.ui.goshop.GoodsdetailsActivity;
import nordafen.cn.rtmall.ui.homepage.SearchActivity;
import nordafen.cn.rtmall.ui.homepage.SearchGoodsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarketTest extends MallTestBase {

    private static JsonObject address(String uid, String name) {
        synchronized (server.data()) {
            for (JsonElement e : server.data().db().getAsJsonArray("addresses")) {
                JsonObject o = e.getAsJsonObject();
                if (uid.equals(o.get("user").getAsString()) && name.equals(o.get("address_name").getAsString())) return o;
            }
        }
        return null;
    }

    // the market tab: category tabs over each category's goods grid; pulling up adds the next page once; a tap opens the detail
    @Test
    public void marketTabShowsCategoryGoodsPagedAndOpensDetail() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(a.findViewById(R.id.activity_main), "逛市场").performClick();
        View m = market(a);
        waitUntil(() -> find(m, "新郑红枣 500g") != null);
        assertTrue(texts(m).containsAll(Arrays.asList("食品饮料", "日用百货", "家用电器", "服装鞋帽")));

        RecyclerView grid = m.findViewById(R.id.recyclerView_goods);
        assertEquals(1 + 10, grid.getAdapter().getItemCount());
        tapRow(grid, "新郑红枣 500g");
        Intent next = nextStarted(a);
        assertEquals(GoodsdetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));

        loadMore(m.findViewById(R.id.refresh), grid);
        waitUntil(() -> grid.getAdapter().getItemCount() > 11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1 + 12, grid.getAdapter().getItemCount());

        m.findViewById(R.id.layout_sousuo).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        find(m.findViewById(R.id.layout_tab), "家用电器").performClick();
        waitUntil(() -> find(m, "电饭煲") != null);
    }

    // the market tab after the system recreates the main window on it (rotation): the restored pages show their categories' goods; search opens
    @Test
    public void marketTabWorksAfterRecreation() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        find(c.get().findViewById(R.id.activity_main), "逛市场").performClick();
        View before = market(c.get());
        waitUntil(() -> find(before, "新郑红枣 500g") != null);
        MainActivity a = c.recreate().get();
        View m = market(a);
        waitUntil(() -> find(m, "新郑红枣 500g") != null);
        find(m.findViewById(R.id.layout_tab), "日用百货").performClick();
        waitUntil(() -> find(m, "洗衣液 2kg") != null);
        m.findViewById(R.id.layout_sousuo).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    private static View market(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentGoShop) return f.getView();
        }
        return null;
    }

    // hot words from the server; a hot word opens the search with it; the search shows the goods holding it
    @Test
    public void hotWordOpensSearchResultsWithMatchingGoods() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(() -> find(a.findViewById(R.id.recyclerView_hotwords), "大米") != null);
        tapRow(a.findViewById(R.id.recyclerView_hotwords), "大米");
        Intent next = nextStarted(a);
        assertEquals(SearchGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("大米", next.getStringExtra("title"));

        SearchGoodsActivity s = Robolectric.buildActivity(SearchGoodsActivity.class, next).setup().get();
        RecyclerView grid = s.findViewById(R.id.recyclerView_goods);
        waitUntil(() -> find(grid, "原阳大米 5kg") != null);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void emptySearchWordIsRefused() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(a, R.id.edit_words, "   ");
        a.findViewById(R.id.search).performClick();
        waitForToast("请输入要搜索的商品");
        assertNull(nextStarted(a));
    }

    // pictures, prices and the web description of one goods
    @Test
    public void goodsDetailShowsPicturesPricesAndDescription() {
        Intent i = new Intent().putExtra("id", "1");
        GoodsdetailsActivity a = Robolectric.buildActivity(GoodsdetailsActivity.class, i).setup().get();
        waitUntil(() -> texts(a).contains("新郑红枣 500g"));
        assertTrue(texts(a).containsAll(Arrays.asList("29.90", "39.00", "1/2")));
        String url = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/page/goods?id=1"));
    }

    // a signed-in user adds the goods to favourites; a second time the server refuses
    @Test
    public void addToFavouritesThenRefusedTwice() {
        synchronized (server.data()) {
            server.data().db().getAsJsonArray("favourites").asList()
                    .removeIf(e -> "5".equals(e.getAsJsonObject().get("user").getAsString()));
        }
        login("13800000005", "123456", "1");
        Intent i = new Intent().putExtra("id", "20");
        GoodsdetailsActivity a = Robolectric.buildActivity(GoodsdetailsActivity.class, i).setup().get();
        a.findViewById(R.id.layout_AddCollect).performClick();
        waitForToast("收藏成功");
        JsonObject fav = server.data().find("favourites", "user", "5");
        assertNotNull(fav);
        assertEquals("20", fav.get("goods").getAsString());
        a.findViewById(R.id.layout_AddCollect).performClick();
        waitForToast("已经收藏过了");
    }

    @Test
    public void favouritesNeedALogin() {
        int before = server.data().db().getAsJsonArray("favourites").size();
        Intent i = new Intent().putExtra("id", "2");
        GoodsdetailsActivity a = Robolectric.buildActivity(GoodsdetailsActivity.class, i).setup().get();
        a.findViewById(R.id.layout_AddCollect).performClick();
        waitForToast("请先登录");
        assertEquals(before, server.data().db().getAsJsonArray("favourites").size());
    }

    // add an address (area pickers from getAreaitem), see it listed, edit it, delete it
    @Test
    public void addEditAndDeleteAnAddress() {
        login("13800000005", "123456", "1");
        String name = "收货人" + System.nanoTime() % 100000;
        ActivityController<AddressListActivity> back = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = back.get();
        list.findViewById(R.id.btn_add).performClick();
        Intent add = nextStarted(list);
        assertEquals("add", add.getStringExtra("type"));

        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        type(form, R.id.edit_name, name);
        type(form, R.id.edit_phone, "13900000009");
        type(form, R.id.edit_code, "450000");
        type(form, R.id.edit_detailaddress, "文化路1号");
        form.findViewById(R.id.layout_GetPro).performClick();
        pick("河南省");
        pick("郑州市");
        pick("金水区");
        form.findViewById(R.id.check_address).performClick();
        form.findViewById(R.id.btnSave).performClick();
        waitForToast("操作成功");
        assertTrue(form.isFinishing());
        JsonObject row = address("5", name);
        assertEquals("410105", row.get("district").getAsString());
        assertEquals("1", row.get("status").getAsString());

        back.pause().resume(); // back on the list, which reloads
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> find(rows, name) != null);
        settle();
        View item = row(rows, name);
        assertNotNull(find(item, "河南省郑州市金水区文化路1号"));

        item.performClick();
        Intent edit = nextStarted(list);
        assertEquals("edit", edit.getStringExtra("type"));
        form = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("金水区", ((TextView) form.findViewById(R.id.text_district)).getText().toString());
        type(form, R.id.edit_detailaddress, "文化路2号");
        form.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> "文化路2号".equals(address("5", name).get("address").getAsString()));

        find(item, "删除").performClick();
        waitForToast("删除成功");
        assertNull(address("5", name));
    }

    @Test
    public void addressFormChecksFieldsBeforeSending() {
        login("13800000005", "123456", "1");
        Intent add = new Intent().putExtra("type", "add");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        form.findViewById(R.id.btnSave).performClick();
        waitForToast("请填写收货人姓名");
        type(form, R.id.edit_name, "王");
        type(form, R.id.edit_phone, "13900000009");
        type(form, R.id.edit_code, "450000");
        type(form, R.id.edit_detailaddress, "文化路1号");
        form.findViewById(R.id.btnSave).performClick();
        waitForToast("请选择省份");
        assertNull(address("5", "王"));

        // a new province clears the city and district picked before it
        form.findViewById(R.id.layout_GetPro).performClick();
        pick("河南省");
        pick("郑州市");
        pick("金水区");
        form.findViewById(R.id.layout_GetPro).performClick();
        pick("广东省");
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("", text(form, R.id.text_district));
        form.findViewById(R.id.btnSave).performClick();
        waitForToast("请选择城市");
        assertNull(address("5", "王"));
    }
}
