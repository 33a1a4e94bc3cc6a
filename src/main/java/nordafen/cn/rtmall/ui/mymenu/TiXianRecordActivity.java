/*
 * Shows a paged list of the user's withdrawal records with pull-to-refresh and load-more, fetching
 * from one of two endpoints chosen by the stored user type. initView loads the token and the type
 * from the "user" preferences, sets up the toolbar and the refresh views, then requests page 1.
 * Refresh sets page to 1 and load-more increments it, and each gesture makes the same endpoint
 * choice. Both request methods parse the response as TiXianRecord, rebuild the adapter for page 1
 * or append for later pages, and always end the animations. The page field is shared by the
 * gestures and the callbacks.
 */
package nordafen.cn.rtmall.ui.mymenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import nordafen.cn.rtmall.adapter.TiXianRecirdAdapter;
import nordafen.cn.rtmall.model.TiXianRecord;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class TiXianRecordActivity extends AppCompatActivity {
    @BindView(R.id.toolbar22)
    Toolbar toolbar;
    TextView title;
    String token;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    String type;
    private TiXianRecirdAdapter adapter;

    /**
     * The page number, starting at 1. The callbacks read it again when the response arrives to
     * decide between replacing the list and appending to it.
     */
    int page = 1;
    private List<TiXianRecord.Data> datalist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixianrecord);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user",
                Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        // Decides the endpoint. The value "3" selects the agency endpoint, and any other value,
        // including the empty default, selects the regular one.
        type = sp.getString("type", "");
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("提现记录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(Color.rgb(0x74, 0x5d, 0x5c));
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Reset first so the response callback rebuilds the list from scratch.
                page = 1;

                // This is the same choice as the initial load, so refresh and load-more always
                // query the endpoint that the first request used.
                if ("3".equals(type)) {
                    initGetAgencyData();
                } else {
                    initGetData();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // For example, when page 2 is showing, a load-more requests page 3.
                ++page;


                if ("3".equals(type)) {
                    initGetAgencyData();
                } else {
                    initGetData();
                }
            }
        });
        // The initial load, made after the listener is attached.
        if ("3".equals(type)) {
            initGetAgencyData();
        } else {
            initGetData();
        }

    }

    private void initGetData() {
        // A POST for the current page with 10 records per page, sending the stored token.
        OkGo.post(Constant.withdrawlog)
                .params("token", token)
                .params("limit", 10)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            TiXianRecord bean = new Gson().fromJson(s, TiXianRecord.class);
                            // A status of "n" shows the server's msg as a toast and leaves the
                            // list unchanged.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(TiXianRecordActivity.this, bean.msg);
                            } else if (page == 1) {
                                // For page 1, datalist is replaced and a new adapter is set, so
                                // previously loaded pages are discarded.
                                datalist.clear();
                                datalist = bean.list;
                                adapter = new TiXianRecirdAdapter(datalist);
                                recyclerView.setAdapter(adapter);
                            } else {
                                // Later pages are appended to datalist, which the adapter holds,
                                // before the list is redrawn.
                                for (int i = 0; i < bean.list.size(); ++i) {
                                    datalist.add(bean.list.get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            // Parse errors, including a missing list, are caught so that
                            // OnLoadFinish still runs.
                            e.printStackTrace();
                        }
                        OnLoadFinish();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        OnLoadFinish();
                    }
                });
    }

    private void initGetAgencyData() {
        // The same request and parsing as initGetData, but sent to the agency endpoint.
        OkGo.post(Constant.agency_withdraw)
                .params("token", token)
                .params("limit", 10)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            TiXianRecord bean = new Gson().fromJson(s, TiXianRecord.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(TiXianRecordActivity.this, bean.msg);
                            } else if (page == 1) {
                                datalist.clear();
                                datalist = bean.list;
                                adapter = new TiXianRecirdAdapter(datalist);
                                recyclerView.setAdapter(adapter);
                            } else {
                                // Unlike initGetData, this branch replaces datalist with the new
                                // page alone before passing it to adapter.addData, so datalist
                                // then holds only the last page loaded.
                                datalist = bean.list;
                                adapter.addData(datalist);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both success and parse failure, so the indicator always
                        // closes.
                        OnLoadFinish();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The error path also stops the animations.
                        OnLoadFinish();
                    }
                });
    }

    /**
     * Ends both animations, because the same callbacks serve refresh and load-more.
     */
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
