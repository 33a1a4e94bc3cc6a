/*
 * Goods search results. The keyword arrives as the "title" extra and is sent to getGoodslist with
 * an empty pid, ten items per page. Pull-to-refresh resets page to 1 and reloads; load-more
 * increments page and appends. initGetData merges each reply into datalist, the list handed to
 * GoShopAdapter, and OnLoadFinish stops both indicators however the request ends. Tapping an item
 * opens GoodsdetailsActivity with that item's id as "id".
 */
package nordafen.cn.rtmall.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.GoShopAdapter;
import nordafen.cn.rtmall.model.GoShop;
import nordafen.cn.rtmall.ui.goshop.GoodsdetailsActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 搜索结果：名称含关键字（"title"）的商品，点击进入商品详情
 */
public class SearchGoodsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar3)
    Toolbar toolbar;
    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerView_goods;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Holds every page loaded so far in request order; click positions index into it directly.
     */
    private List<GoShop.Data> datalist = new ArrayList<>();
    private GoShopAdapter adapter;
    private String title;
    /**
     * Page to request next; when it is 1, a successful reply replaces the list instead of
     * extending it.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read once, so every page request, including refreshes, reuses the same keyword.
        title = getIntent().getStringExtra("title");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Two columns per row.
        recyclerView_goods.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GoShopAdapter(this, datalist);
        recyclerView_goods.setAdapter(adapter);
        recyclerView_goods.addItemDecoration(new DividerGridItemDecoration(this));
        recyclerView_goods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(SearchGoodsActivity.this, GoodsdetailsActivity.class);
                // No header is added to this adapter, so the tapped position lines up with the
                // datalist index.
                intent.putExtra("id", datalist.get(i).id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Going back to page 1 makes the next reply clear the old results.
                page = 1;
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Moves forward one page before requesting, so the reply is appended after what is
                // already shown.
                page += 1;
                initGetData();
            }
        });
        initGetData();
    }

    private void initGetData() {
        // An empty pid means no category filter, leaving the keyword as the only filter.
        OkGo.get(Constant.getGoodslist).params("pid", "").params("keyword", title)
                .params("limit", 10).params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            GoShop bean = new Gson().fromJson(s, GoShop.class);
                            // Status "n" means the server rejected the query; its msg is shown and
                            // the list stays as it was.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(SearchGoodsActivity.this, bean.msg);
                            } else {
                                // On the first page old results are dropped first, so a refresh
                                // doesn't duplicate them. Later pages append, so after pages 1 and
                                // 2 datalist holds up to 20 items.
                                if (page == 1) {
                                    datalist.clear();
                                }
                                datalist.addAll(bean.list);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                        // Reached after either branch and after any exception caught above, so the
                        // indicator always stops after a reply arrives.
                        OnLoadFinish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures also stop the indicators, so the user can pull again.
                        OnLoadFinish();
                    }
                });
    }

    /**
     * Both finish calls are made whichever gesture started the load.
     */
    private void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
