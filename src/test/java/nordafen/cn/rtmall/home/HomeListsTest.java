/*
 * Robolectric tests of two paged lists that the home tab leads to: all news, and the goods of one
 * recommended category. Each test builds the activity and waits for the first page from the test
 * server. It then triggers load-more through the list's parent view and checks that the rows added
 * hold no id seen before. Last, it taps the final row and checks the intent that the activity
 * starts.
 */
package nordafen.cn.rtmall.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.GoShop;
import nordafen.cn.rtmall.model.NewsList;
import nordafen.cn.rtmall.ui.goshop.GoodsdetailsActivity;
import nordafen.cn.rtmall.ui.homepage.NewListactivity;
import nordafen.cn.rtmall.ui.homepage.TuiGoodsListActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** All news (paged) and a recommended category's goods (paged). */
public class HomeListsTest extends HomeTestBase {

    /**
     * The first page is expected to bring ten news. The second page is expected to add exactly
     * one, so the list ends with eleven rows.
     */
    @Test
    public void allNewsArePagedEachOnceAndOpenTheirPage() {
        NewListactivity a = Robolectric.buildActivity(NewListactivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The request finishes off the main thread, so this polls until the adapter exists and
        // holds the full first page of ten rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        @SuppressWarnings("unchecked")
        List<NewsList.Data> rows = ((BaseQuickAdapter<NewsList.Data, ?>) list.getAdapter()).getData();
        assertTrue(texts(a).contains(rows.get(0).title));

        loadMore((View) list.getParent(), list);
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        // The wait above stops as soon as any row is added. Letting pending work run first means
        // the exact count of eleven below would also catch rows that arrive later.
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        // Eleven distinct ids over eleven rows shows that the second page repeated no row of the
        // first. The check expects rows to include the row that load-more appended.
        HashSet<String> ids = new HashSet<>();
        for (NewsList.Data row : rows) ids.add(row.id);
        assertEquals(11, ids.size());

        // Row 10 is the first row of the second page, so the tap covers a row that came from
        // load-more.
        tapRow(list, 10);
        Intent web = nextStarted(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(rows.get(10).title, web.getStringExtra("title"));
        assertEquals(rows.get(10).link_url, web.getStringExtra("link"));
    }

    @Test
    public void recommendedCategoryShowsItsGoodsPagedAndOpensOne() {
        // These extras are the ones HomeTest sees the home tab pass for category "1": the title
        // and a logo path ending in /img/red.png.
        Intent start = new Intent().putExtra("id", "1").putExtra("title", "食品饮料")
                .putExtra("logo", server.baseUrl() + "/img/red.png");
        TuiGoodsListActivity a = Robolectric.buildActivity(TuiGoodsListActivity.class, start).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_goods);
        waitUntil(() -> list.getAdapter().getItemCount() == 11); // logo header + 10 goods
        assertTrue(texts(a).contains("食品饮料"));
        // The adapter's data excludes the logo header, so data index 0 is the first good even
        // though it sits at adapter position 1.
        assertTrue(texts(a).contains(((GoShop.Data) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).name));

        loadMore((View) list.getParent(), list);
        waitUntil(() -> list.getAdapter().getItemCount() > 11);
        settle();
        @SuppressWarnings("unchecked")
        List<GoShop.Data> goods = ((BaseQuickAdapter<GoShop.Data, ?>) list.getAdapter()).getData();
        // The adapter count went from 11 (header plus 10) to more than 11. Twelve data items means
        // the second page added two goods.
        assertEquals(12, goods.size());
        HashSet<String> ids = new HashSet<>();
        for (GoShop.Data g : goods) {
            ids.add(g.id);
            // Each shown good's "cat" value in the server data must equal the "id" extra "1", so
            // the list holds only that category.
            assertEquals("1", server.data().find("goods", "id", g.id).get("cat").getAsString());
        }
        assertEquals(12, ids.size());

        // The header takes position 0, so the last good, data index 11, sits at adapter position
        // 12.
        tapRow(list, 1 + 11);
        Intent detail = nextStarted(a);
        assertEquals(GoodsdetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods.get(11).id, detail.getStringExtra("id"));
    }
}
