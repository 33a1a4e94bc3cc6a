/*
 * Tests of the home tab as it appears when MainActivity starts. They check the located region and
 * nearby stores, the region picker, the banner, the news ticker, the recommended stores and
 * categories, pull-to-refresh and the shortcut tiles. Each test calls start() or shown(), which
 * keeps the activity in main and blocks until the three home lists and the ticker have data. After
 * that, home() scopes view lookups, and started() and page() read where a tap led.
 */
package nordafen.cn.rtmall.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.MainActivity;
import nordafen.cn.rtmall.ui.homepage.NewListactivity;
import nordafen.cn.rtmall.ui.homepage.SearchStoreActivity;
import nordafen.cn.rtmall.ui.homepage.TuiGoodsListActivity;
import nordafen.cn.rtmall.ui.info.StoreEnterActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.HelpCenterActivity;
import nordafen.cn.rtmall.ui.storelist.StoreDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, reached as the app starts: App, then MainActivity. */
public class HomeTest extends HomeTestBase {

    /**
     * Set by shown() before it waits, because home(), adapter() and page() all read it.
     */
    private MainActivity main;

    private MainActivity start() {
        return shown(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /**
     * A test starts only once all three lists have adapters and the news ticker has text. This way
     * every assertion runs against loaded server data.
     */
    private MainActivity shown(MainActivity activity) {
        main = activity;
        waitUntil(() -> adapter(R.id.recyclerView_first) != null && adapter(R.id.recyclerView_second) != null
                && adapter(R.id.recyclerView_thirty) != null && ((TextView) home().findViewById(R.id.NewsTxt)).length() > 0);
        return main;
    }

    private RecyclerView.Adapter<?> adapter(int id) {
        return ((RecyclerView) home().findViewById(id)).getAdapter();
    }

    /**
     * Lookups go through the parent of toolbar17, used as the home tab's root, instead of the
     * whole activity.
     */
    private View home() {
        return (View) main.findViewById(R.id.toolbar17).getParent();
    }

    /**
     * Returns null when nothing was started, so comparing it with a class name fails as an
     * assertion rather than as a NullPointerException.
     */
    private String started() {
        Intent next = nextStarted(main);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Index of the main pager's page. Taps that should switch tabs are checked through it, not
     * through new activities.
     */
    private int page() {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /**
     * The region text and the stored site "410000" come from the position. The six nearby stores
     * must be ordered by distance, so "954m" is shown before "3.8km" and row 0 is the nearest
     * store.
     */
    @Test
    public void locationSetsTheRegionAndListsNearbyStoresNearestFirst() {
        start();
        List<String> shown = texts(home());
        assertTrue(shown.contains("华东区、华中区")); // located in 河南省
        assertEquals("410000", main.getSharedPreferences("user", Context.MODE_PRIVATE).getString("site", ""));
        assertEquals(6, adapter(R.id.recyclerView_second).getItemCount());
        assertTrue(shown.contains("954m"));
        assertTrue(shown.indexOf("954m") < shown.indexOf("3.8km"));

        tapRow(home().findViewById(R.id.recyclerView_second), 0);
        Intent store = nextStarted(main);
        assertEquals(StoreDetailsActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("Id")); // 中原快餐店, the nearest
    }

    @Test
    public void homeTabIsShownAgainWhenTheSystemRecreatesTheApp() {
        // recreate() destroys the activity and builds a new one. shown() then waits again on the
        // new instance, so the checks read the rebuilt home tab.
        shown(Robolectric.buildActivity(MainActivity.class).setup().recreate().get());
        assertTrue(texts(home()).contains("金水优选超市"));
        assertTrue(texts(home()).contains("华东区、华中区"));
    }

    @Test
    public void regionPickerSavesTheSiteAndReloadsRecommendedStores() {
        start();
        assertEquals(4, adapter(R.id.recyclerView_first).getItemCount()); // 全国: all recommended stores
        click(home().findViewById(R.id.layout_sort));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView sites = picker.findViewById(R.id.sort_list);
        // The picker's list is expected to show four sites once laid out. Index 2 is the one
        // tapped below.
        waitUntil(() -> sites.getAdapter() != null && sites.getChildCount() == 4);
        assertTrue(texts(sites).contains("北京"));

        tapRow(sites, 2); // 北京
        // The picker closes on the tap itself, before the reload finishes.
        assertFalse(picker.isShowing());
        // Picking the site narrows the recommended stores from four to one. The site's code and
        // name are saved under "site" and "site_name" in the "user" preferences.
        waitUntil(() -> adapter(R.id.recyclerView_first).getItemCount() == 1);
        assertTrue(texts(home()).contains("朝阳便利店"));
        assertEquals("北京", ((TextView) home().findViewById(R.id.text_address)).getText().toString());
        assertEquals("110000", main.getSharedPreferences("user", Context.MODE_PRIVATE).getString("site", ""));
        assertEquals("北京", main.getSharedPreferences("user", Context.MODE_PRIVATE).getString("site_name", ""));
    }

    @Test
    public void bannerShowsTheServersPicturesAndItsPagesLeadOn() {
        start();
        ConvenientBanner<?> banner = home().findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pages.getAdapter() != null);
        // There is one banner page for each entry in the server data's "banners" array.
        assertEquals(server.data().db().getAsJsonArray("banners").size(), pages.getAdapter().getCount());

        // Banner page 1 opens WebActivity. Page 2 switches the main pager to page 1, and page 0
        // switches it to page 2.
        clickPage(pages, 1);
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("关于示例商城", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("link").endsWith("&id=15&msg_type=1"));
        clickPage(pages, 2);
        assertEquals(1, page());
        clickPage(pages, 0);
        assertEquals(2, page());
    }

    /**
     * Jumps without animation, then clicks the child whose left edge equals the pager's scroll
     * offset. The pager also keeps neighbouring pages as children, so this picks the page actually
     * in view. It throws if no child lines up.
     */
    private static void clickPage(ViewPager pages, int position) {
        pages.setCurrentItem(position, false);
        waitUntil(() -> pages.getCurrentItem() == position);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                click(pages.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("page not shown");
    }

    @Test
    public void newsTickerShowsTheHomeNewsAndOpensThemAndAllNewsOpensTheList() {
        start();
        TextView ticker = home().findViewById(R.id.NewsTxt);
        Set<String> home = new HashSet<>(), shown = new HashSet<>();
        // A news item counts as a home item when it has an "is_home" key at all, whatever its
        // value.
        for (JsonElement e : server.data().db().getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("is_home")) home.add(n.get("title").getAsString());
        }
        // Takes 2 × n samples, 3 seconds apart, for n home titles. Comparing the sets requires
        // every home title to appear at least once and no other title to appear.
        for (int i = 0; i < 2 * home.size(); i++) {
            shown.add(ticker.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals(home, shown);
        // The title is read just before the click so it can be matched against the title extra
        // that the click passes.
        String title = ticker.getText().toString();
        click(ticker);
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        assertTrue(web.getStringExtra("link").contains("/page/news?id="));

        click(home().findViewById(R.id.allNotice));
        assertEquals(NewListactivity.class.getName(), started());
    }

    @Test
    public void recommendedStoresAndGoodsLeadToTheirPages() {
        start();
        assertTrue(texts(home()).contains("金水优选超市"));
        tapRow(home().findViewById(R.id.recyclerView_first), 0);
        Intent store = nextStarted(main);
        assertEquals(StoreDetailsActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("Id"));
        click(home().findViewById(R.id.moreTjShop));
        // The "more" link for stores switches to page 1. "查看全部商品" further down switches to page 2.
        assertEquals(1, page());

        assertEquals(3 + 1, adapter(R.id.recyclerView_thirty).getItemCount()); // recommended categories + "more"
        tapRow(home().findViewById(R.id.recyclerView_thirty), 0);
        Intent goods = nextStarted(main);
        assertEquals(TuiGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("id"));
        assertEquals("食品饮料", goods.getStringExtra("title"));
        assertTrue(goods.getStringExtra("logo").endsWith("/img/red.png"));
        clickText(home(), "查看全部商品");
        assertEquals(2, page());
    }

    @Test
    public void pullToRefreshReloadsTheStores() {
        start();
        // Store 3 is not recommended at first. Marking it "tuijian" = "1" in the server data
        // should add exactly one row after a refresh.
        assertFalse(texts(home().findViewById(R.id.recyclerView_first)).contains("郑东美发沙龙"));
        int before = adapter(R.id.recyclerView_first).getItemCount();
        // Changes to server.data() are made while holding its lock, as everywhere else in these
        // tests.
        synchronized (server.data()) {
            server.data().find("stores", "id", "3").addProperty("tuijian", "1");
        }
        try {
            // Drags 400 pixels down from the middle of the refresh view to start a
            // pull-to-refresh.
            drag(home().findViewById(R.id.refresh), 400);
            waitUntil(() -> adapter(R.id.recyclerView_first).getItemCount() == before + 1);
            assertTrue(texts(home().findViewById(R.id.recyclerView_first)).contains("郑东美发沙龙"));
        } finally {
            // Restores the seed value so later tests see the original recommended stores.
            synchronized (server.data()) {
                server.data().find("stores", "id", "3").addProperty("tuijian", "0");
            }
        }
    }

    @Test
    public void shortcutTilesOpenTheirPages() {
        start();
        // The tiles route to two WebActivity pages, the help centre, the store-entry form and,
        // from both search views, the store search.
        click(home().findViewById(R.id.giveMode));
        Intent give = nextStarted(main);
        assertEquals("赠送模式", give.getStringExtra("title"));
        assertTrue(give.getStringExtra("link").endsWith("&id=18&msg_type=1"));
        click(home().findViewById(R.id.aboutMall));
        assertEquals(WebActivity.class.getName(), started());
        click(home().findViewById(R.id.userIndicate));
        assertEquals(HelpCenterActivity.class.getName(), started());
        click(home().findViewById(R.id.shopEnter));
        assertEquals(StoreEnterActivity.class.getName(), started());
        click(home().findViewById(R.id.layout_search));
        assertEquals(SearchStoreActivity.class.getName(), started());
        click(home().findViewById(R.id.image_search));
        assertEquals(SearchStoreActivity.class.getName(), started());
    }
}
