/*
 * Shows a paged news list that the user can pull down to refresh and drag up to extend, and opens
 * a tapped item's link in WebActivity. onCreate binds views and sets up the toolbar before
 * initView wires the refresh header, footer, layout and click handling and then requests the first
 * page. Both refresh gestures only change the shared page counter and call initGetData. Its
 * callback either replaces the list (page 1) or appends to it, and ends both refresh animations.
 * datalist is the list that item clicks read, so its positions must match what the adapter shows.
 */
package nordafen.cn.rtmall.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import nordafen.cn.rtmall.adapter.NewsListAdapter;
import nordafen.cn.rtmall.model.NewsList;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

public class NewListactivity extends AppCompatActivity{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.toolbar10)
    Toolbar toolbar;

    private NewsListAdapter adapter;
    /**
     * Page size sent as the limit parameter; each request asks for at most this many items.
     */
    private final int LIMIT = 10;
    /**
     * Page counter starting at 1, shared by refresh, load-more and the response handler, which
     * checks it to decide between replacing and appending.
     */
    private int page = 1;
    private List<NewsList.Data> datalist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        // Binding must run after setContentView and before initView, which uses the bound toolbar,
        // refreshLayout and recyclerView.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        /**工具栏返回按钮点击*/
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //设置头部
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        //设置加载更多
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        //下拉加载
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler rebuild the adapter from scratch
                // instead of appending.
                page = 1;
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request goes out, for example from 2 to 3 for the third
                // load; if that request fails it goes back to 2.
                page += 1;
                initGetData();
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datalist directly, so this relies on datalist holding the same
                // items in the same order as the adapter.
                Intent intent = new Intent(NewListactivity.this, WebActivity.class);
                intent.putExtra("title", datalist.get(position).title);
                intent.putExtra("link", datalist.get(position).link_url);
                startActivity(intent);
            }
        });

        initGetData();
    }


    /**
     * 加载新闻
     * */
    private void initGetData() {
        // The query carries limit and page, for example limit=10 and page=2 for the second load.
        OkGo.get(Constant.getNewslist)
                .params("limit", LIMIT)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            NewsList bean = new Gson().fromJson(s, NewsList.class);
                            // A status of "n" means the server refused the request; its msg is
                            // shown as a toast and the current list is kept.
                            if("n".equals(bean.status)){
                                if (page > 1) page--;
                                ToastUtil.showShort(NewListactivity.this, bean.msg);
                            }else{
                                // The first page replaces the adapter entirely and adopts the
                                // returned list as datalist, so item clicks and the adapter read
                                // the same list.
                                if(page ==1){
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter = new NewsListAdapter(datalist);
                                    recyclerView.setAdapter(adapter);
                                }else{
                                    // Later pages are appended to datalist, which the adapter holds.
                                    for(int i=0; i<bean.list.size();i++){
                                        datalist.add(bean.list.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or null-field failure is logged and takes a later page back,
                            // and the method still goes on to end the refresh animations.
                            if (page > 1) page--;
                            e.printStackTrace();
                        }
                        // Runs after both the success and the error branch so the header and
                        // footer spinners are stopped either way.
                        OnLoadFinish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (page > 1) page--;
                        OnLoadFinish();
                    }
                });
    }

    /**
     * Ends both the load-more footer and the refresh header, since the callback does not know
     * which gesture started the request.
     */
    public void OnLoadFinish(){
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
