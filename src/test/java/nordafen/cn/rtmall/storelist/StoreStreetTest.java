/*
 * Exercises the store street under Robolectric with seeded server data: the main screen's store
 * tab with categories and nearby stores, a category's stores narrowed by region, store details
 * with the call dialog and map tab, the store map screen, and store search. addStores copies seed
 * store "6" under new ids and a given trade so paging tests get more than one page.
 * assertEachRowOnce then checks that after load-more the adapter holds the expected count with no
 * repeated id. Tests tap rows and read the intent the screen started to check the extras passed
 * on, and some recreate the activity to check that its data shows again.
 */
package nordafen.cn.rtmall.storelist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nordafen.cn.rtmall.MallTestBase;
import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.StoreStreetList;
import nordafen.cn.rtmall.ui.MainActivity;
import nordafen.cn.rtmall.ui.homepage.SearchStoreActivity;
import nordafen.cn.rtmall.ui.storelist.FragmentStore;
import nordafen.cn.rtmall.ui.storelist.StoreAddressActivity;
import nordafen.cn.rtmall.ui.storelist.StoreDetailsActivity;
import nordafen.cn.rtmall.ui.storelist.StoreListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreStreetTest extends MallTestBase {

    /** Adds n stores of a trade of their own (far from the seed stores' area) to the server. */
    static void addStores(String trade, int n) {
        // Holds the data object's monitor while appending, so other code that synchronizes on it
        // never sees the array half-filled.
        synchronized (server.data()) {
            JsonArray stores = server.data().db().getAsJsonArray("stores");
            // Store "6" is the template; each copy keeps its other fields, position included, and
            // gets a new id, name and trade.
            JsonObject model = server.data().find("stores", "id", "6");
            for (int i = 1; i <= n; i++) {
                JsonObject st = model.deepCopy();
                // Ids such as "st92-1" depend on trade and index, so calls with different trades
                // add no clashing ids.
                st.addProperty("id", "st" + trade + "-" + i);
                st.addProperty("company_name", "街区测试店" + trade + "-" + i);
                st.addProperty("trade", trade);
                stores.add(st);
            }
        }
    }

    /**
     * Checks both row count and distinct ids: a page appended twice gives extra rows, or repeated
     * ids if it displaced others.
     */
    @SuppressWarnings("unchecked")
    static void assertEachRowOnce(RecyclerView list, int expected) {
        // The cast assumes the list's adapter is a BaseQuickAdapter of StoreStreetList.Data; any
        // other adapter throws ClassCastException.
        List<StoreStreetList.Data> rows = ((BaseQuickAdapter<StoreStreetList.Data, ?>) list.getAdapter()).getData();
        Set<String> ids = new HashSet<>();
        for (StoreStreetList.Data d : rows) ids.add(d.id);
        assertEquals(expected, rows.size());
        assertEquals(expected, ids.size());
    }

    /** The store street tab's page (the tab was tapped). */
    private static View storePage(MainActivity a) {
        // Returns null when no FragmentStore is attached, that is, before the store tab has been
        // tapped.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentStore) return f.getView();
        }
        return null;
    }

    /**
     * Carries the same three extras that the category grid's intent is checked for in the first
     * test.
     */
    private static Intent categoryIntent(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class)
                .putExtra("type_id", id).putExtra("type_name", name).putExtra("location", "郑州市·花园路");
    }

    /** The store street tab shows the categories and the stores nearest the position, paged; again after the system recreates the app. */
    @Test
    public void storeStreetTabShowsCategoriesAndNearbyStores() {
        // Twelve extra stores of trade 92 give the nearby list more than one page of 10.
        addStores("92", 12);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // Child 1 of activity_main holds the bottom tabs; find locates the tab by its text.
        find(((ViewGroup) a.findViewById(R.id.activity_main)).getChildAt(1), "店铺街").performClick(); // the bottom tabs
        View page = storePage(a);
        RecyclerView grid = page.findViewById(R.id.recyclerViewStore);
        RecyclerView stores = page.findViewById(R.id.recyclerViewRoundStore);
        waitUntil(() -> texts(grid).contains("美容美发") && texts(stores).contains("中原快餐店"));
        assertTrue(texts(page).contains("郑州市·花园路"));
        // The nearest store must come first, with its distance and area shown.
        assertEquals("中原快餐店", texts(stores).get(0));
        assertTrue(texts(stores).contains("954m"));
        assertTrue(texts(stores).contains("河南省郑州市中原区"));

        tapRow(stores, "中原快餐店");
        assertEquals("2", nextStarted(a).getStringExtra("Id"));
        tapRow(grid, "超市便利");
        Intent list = nextStarted(a);
        assertEquals(StoreListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("type_id"));
        assertEquals("超市便利", list.getStringExtra("type_name"));
        assertEquals("郑州市·花园路", list.getStringExtra("location"));
        page.findViewById(R.id.image_sousuo).performClick();
        assertEquals(SearchStoreActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // Load-more is driven on the list's parent; afterwards the list must hold 20 rows, or all
        // stores if there are fewer, each once.
        loadMore((View) stores.getParent(), stores);
        waitUntil(() -> stores.getAdapter().getItemCount() > 10);
        settle();
        assertEachRowOnce(stores, Math.min(20, server.data().db().getAsJsonArray("stores").size()));

        // The page is looked up again on the recreated activity, since the old fragment's views
        // belong to the destroyed one.
        View again = storePage(controller.recreate().get());
        waitUntil(() -> texts(again.findViewById(R.id.recyclerViewRoundStore)).contains("中原快餐店"));
        assertTrue(texts(again.findViewById(R.id.recyclerViewStore)).contains("美容美发"));
    }

    /** A category's stores, narrowed by province then city; a row opens the store; a new province drops the old city and district. */
    @Test
    public void categoryStoresFollowTheRegionPicked() {
        // Opening with category "1" lists its stores from both regions before any region is
        // picked.
        StoreListActivity a = Robolectric.buildActivity(StoreListActivity.class, categoryIntent("1", "餐饮美食")).setup().get();
        waitUntil(() -> texts(a).contains("天河茶餐厅") && texts(a).contains("中原快餐店"));
        assertTrue(texts(a).contains("餐饮美食"));
        assertTrue(texts(a).contains("郑州市·花园路"));

        a.findViewById(R.id.text_location).performClick();
        // Picking a province narrows the list to it; picking a city then narrows further and
        // becomes the text_location label.
        pick("河南省");
        waitUntil(() -> !texts(a).contains("天河茶餐厅") && texts(a).contains("洛阳水席馆"));
        assertTrue(texts(a).contains("中原快餐店"));
        pick("洛阳市");
        waitUntil(() -> !texts(a).contains("中原快餐店") && texts(a).contains("洛阳水席馆"));
        assertEquals("洛阳市", ((TextView) a.findViewById(R.id.text_location)).getText().toString());

        tapRow((RecyclerView) a.findViewById(R.id.recyclerView_store), "洛阳水席馆");
        Intent next = nextStarted(a);
        assertEquals(StoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("Id"));

        // Picking a district drops the store outside it; picking a province again clears the city
        // and district, so both stores return.
        pick("涧西区");
        waitUntil(() -> !texts(a).contains("洛阳水席馆"));
        a.findViewById(R.id.text_location).performClick();
        pick("河南省");
        waitUntil(() -> texts(a).contains("中原快餐店") && texts(a).contains("洛阳水席馆"));
    }

    /** A category's stores, paging: a later page is appended once. */
    @Test
    public void categoryListLoadsTheNextPageOnce() {
        // Twelve stores of trade 91 give a first page of 10 and, after load-more, 10 + 2 = 12
        // rows.
        addStores("91", 12);
        StoreListActivity a = Robolectric.buildActivity(StoreListActivity.class, categoryIntent("91", "测试")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_store);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        loadMore((View) list.getParent(), list);
        waitUntil(() -> list.getAdapter().getItemCount() >= 12);
        settle();
        assertEachRowOnce(list, 12);
    }

    /** Store details: the header, the web page tab, the call dialog and the address tab. */
    @Test
    public void storeDetailsShowTheStore() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("Id", "1");
        StoreDetailsActivity a = Robolectric.buildActivity(StoreDetailsActivity.class, in).setup().get();
        waitUntil(() -> texts(a).contains("金水优选超市") && a.findViewById(R.id.webView) != null);
        List<String> shown = texts(a);
        assertTrue(shown.contains("超市便利"));
        assertTrue(shown.contains("联系人：李四"));
        assertTrue(shown.contains("商店地址：花园路100号"));
        assertTrue(shown.contains("13800000002"));
        WebView web = a.findViewById(R.id.webView);
        // The web tab loads the store's page for the Id extra, here 1.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/store?id=1"));

        click(a.findViewById(R.id.btn_call));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("13800000002"));
        find(dialog.getWindow().getDecorView(), "拨号").performClick(); // not granted yet: it is asked for
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(nextStarted(a).getAction())); // the request, no call
        // Once CALL_PHONE is granted, the same dialog button starts an ACTION_CALL with a tel: URI
        // of the shown number.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a.findViewById(R.id.btn_call));
        dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "拨号").performClick();
        Intent call = nextStarted(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        ViewGroup tabs = a.findViewById(R.id.commontab);
        // Tab 1 of commontab opens the map screen with lat and lng passed as strings, not numbers.
        tabs.getChildAt(1).performClick();
        Intent map = nextStarted(a);
        assertEquals(StoreAddressActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("34.7566", map.getStringExtra("lat"));
        assertEquals("113.6653", map.getStringExtra("lng"));
        assertEquals("金水优选超市", map.getStringExtra("storeName"));
    }

    /** Store details after the system recreates the screen: the web page tab shows the store's page again; the old map is released. */
    @Test
    public void storeDetailsAreShownAgainWhenRecreated() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("Id", "1");
        ActivityController<StoreDetailsActivity> controller = Robolectric.buildActivity(StoreDetailsActivity.class, in).setup();
        waitUntil(() -> controller.get().findViewById(R.id.bmapView) != null);
        // The first instance's map view is kept to check that recreating the screen destroys it.
        MapView old = controller.get().findViewById(R.id.bmapView);
        StoreDetailsActivity a = controller.recreate().get();
        waitUntil(() -> texts(a).contains("金水优选超市") && a.findViewById(R.id.webView) != null);
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/page/store?id=1"));
        assertTrue(old.destroyed);
    }

    /** The map is centred on the store with its marker there; it follows the screen's resume, pause and destroy. */
    @Test
    public void storeMapCentresOnTheStore() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), StoreAddressActivity.class)
                .putExtra("lat", "34.7566").putExtra("lng", "113.6653").putExtra("storeName", "金水优选超市");
        // The lat and lng strings must become the map's centre and the first overlay's marker
        // position, within 1e-9.
        ActivityController<StoreAddressActivity> controller = Robolectric.buildActivity(StoreAddressActivity.class, in).setup();
        Activity a = controller.get();
        MapView view = a.findViewById(R.id.bmapView);
        BaiduMap map = view.getMap();
        assertEquals(34.7566, map.mapStatus.target.latitude, 1e-9);
        assertEquals(113.6653, map.mapStatus.target.longitude, 1e-9);
        MarkerOptions marker = (MarkerOptions) map.overlays.get(0).options;
        assertEquals(34.7566, marker.position.latitude, 1e-9);
        assertEquals(113.6653, marker.position.longitude, 1e-9);

        // The map view follows the activity: resumed after setup, not resumed after pause,
        // destroyed after destroy, with my-location turned off.
        assertTrue(view.resumed);
        controller.pause();
        assertFalse(view.resumed);
        controller.stop().destroy();
        assertTrue(view.destroyed);
        assertFalse(map.myLocationEnabled);
    }

    /** Store search (from the home and store street tabs): the stores whose name holds the keyword. */
    @Test
    public void searchListsTheStoresNamed() {
        // The search keyword matches part of a store name; a store without it must not be listed.
        SearchStoreActivity a = Robolectric.buildActivity(SearchStoreActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_words)).setText("快餐");
        a.findViewById(R.id.search).performClick();
        waitUntil(() -> texts(a).contains("中原快餐店"));
        assertFalse(texts(a).contains("金水优选超市"));
        tapRow((RecyclerView) a.findViewById(R.id.recyclerView_store), "中原快餐店");
        Intent next = nextStarted(a);
        assertEquals(StoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("Id"));
    }

    /** An empty keyword and a store without a position are toasted. */
    @Test
    public void missingInputAndRefusalsAreToasted() {
        SearchStoreActivity s = Robolectric.buildActivity(SearchStoreActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.edit_words)).setText("  ");
        s.findViewById(R.id.search).performClick();
        waitForToast("请输入要搜索的商家");

        // The map screen started with no lat and lng extras must toast that the position could not
        // be obtained.
        Robolectric.buildActivity(StoreAddressActivity.class).setup();
        waitForToast("地理位置信息获取失败");
    }
}
