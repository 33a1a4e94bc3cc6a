/*
 * Goods of one recommended category. The intent supplies the category id ("id", sent as pid), the
 * "title" for the toolbar text and the "logo" image, which sits in a header row above a two-column
 * grid. Pages of ten come from getGoodslist: pull-to-refresh reloads page 1 and swaps in the whole
 * list, while load-more increments page and appends through the adapter. Every reply, successful
 * or not, ends in OnLoadFinish, which stops both refresh indicators.
 */
package nordafen.cn.rtmall.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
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
 * 首页推荐商品：一个推荐分类的商品，分类logo作头部
 */
public class TuiGoodsListActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_tuigoods)
    Toolbar toolbar;
    @BindView(R.id.text_tuigoods_title)
    TextView text_title;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerView_goods;

    private GoShopAdapter adapter;
    /**
     * Starts empty, then is replaced by the reply's list on each first-page load; item clicks read
     * it by position.
     */
    private List<GoShop.Data> datalist = new ArrayList<>();
    private int page = 1;
    /**
     * Category id from the "id" extra, sent as the pid parameter of every page request.
     */
    private String pid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuigoodslist);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pid = getIntent().getStringExtra("id");
        text_title.setText(getIntent().getStringExtra("title"));
        initView();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A custom pull header and loading footer replace the refresh layout's defaults.
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));

        recyclerView_goods.setLayoutManager(new GridLayoutManager(this, 2));
        // Inflated with a null parent, so the root layout attributes in the XML are not applied.
        View topView = LayoutInflater.from(this).inflate(R.layout.tuigoods_header, null);
        ImageView logo = (ImageView) topView.findViewById(R.id.image_tuigoods_logo);
        // A missing or failed logo falls back to img_avatar; no placeholder is set, so the slot is
        // empty while loading.
        Glide.with(this).load(getIntent().getStringExtra("logo")).error(R.mipmap.img_avatar).into(logo);
        adapter = new GoShopAdapter(this, datalist);
        // The header is added before the adapter is attached to the RecyclerView, so it is in
        // place for the first layout.
        adapter.addHeaderView(topView);
        recyclerView_goods.setAdapter(adapter);
        recyclerView_goods.addItemDecoration(new DividerGridItemDecoration(this));
        recyclerView_goods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(TuiGoodsListActivity.this, GoodsdetailsActivity.class);
                // Reads the datalist field, which after a first-page reply is the same list that
                // was given to setNewData.
                intent.putExtra("id", datalist.get(i).id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply go through setNewData instead of addData.
                page = 1;
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request, so page 2 asks for items 11–20.
                page += 1;
                initGetData();
            }
        });
        initGetData();
    }

    private void initGetData() {
        // Unlike the search screen, no keyword is sent; pid alone selects the goods.
        OkGo.get(Constant.getGoodslist).params("pid", pid).params("limit", 10).params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            GoShop bean = new Gson().fromJson(s, GoShop.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(TuiGoodsListActivity.this, bean.msg);
                            } else if (page == 1) {
                                datalist = bean.list;
                                adapter.setNewData(datalist);
                            } else {
                                adapter.addData(bean.list);
                            }
                        } catch (Exception e) {
                            // A parse failure leaves the grid as it was, and control still reaches
                            // OnLoadFinish below.
                            e.printStackTrace();
                        }
                        OnLoadFinish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Stops the indicators on network failure too, so another pull or
                        // load-more can start.
                        OnLoadFinish();
                    }
                });
    }

    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
