/*
 * Shows a paged list of the user's recharge records with pull-to-refresh and load-more. initView
 * reads the token from the "user" preferences, sets up the toolbar and the refresh views, then
 * requests page 1. Refresh resets page to 1 and load-more increments it before requesting again.
 * For page 1 each response replaces the list with a new adapter, for later pages it appends to the
 * existing adapter, and it always ends the refresh animations, including on error. The page field
 * is shared by both gestures and the callback, which reads it when the response arrives.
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
import nordafen.cn.rtmall.adapter.RechageRecordAdapter;
import nordafen.cn.rtmall.model.RechargeRecord;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class RechargeRecordActivity extends AppCompatActivity {
    @BindView(R.id.toolbar22)
    Toolbar toolbar;
    TextView title;
    String token;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    String type;
    private RechageRecordAdapter adapter;

    /**
     * The current page number, starting at 1. The callback compares it to 1 to choose between
     * replacing the list and appending to it.
     */
    int page = 1;
    private List<RechargeRecord.Data> datalist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the same layout resource that TiXianRecordActivity uses.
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
        // This is an empty string when no token is saved, and the request is still sent with it.
        token = sp.getString("token", "");
        type = sp.getString("type", "");
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("充值记录");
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
                // Reset before the request so the response branch treats it as a fresh first page.
                page = 1;

                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request. For example, after two load-mores the request
                // asks for page 3.
                ++page;

                initGetData();
            }
        });
        initGetData();

    }

    private void initGetData() {
        // A GET for the current page with 10 records per page, sending the stored token.
        OkGo.get(Constant.paylog)
                .params("token", token)
                .params("limit", 10)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            RechargeRecord bean = new Gson().fromJson(s, RechargeRecord.class);
                            // A status of "n" shows the server's msg as a toast and leaves the
                            // list unchanged.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(RechargeRecordActivity.this, bean.msg);
                            } else if (page == 1) {
                                // For page 1, datalist is replaced by the response list and a
                                // fresh adapter is set, so previously loaded pages disappear.
                                datalist.clear();
                                datalist = bean.list;
                                adapter = new RechageRecordAdapter(datalist);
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
                            // Parse failures, including a response with no list, are caught here,
                            // so the animations are still stopped below.
                            e.printStackTrace();
                        }
                        // Runs after both success and parse failure, so the refresh or load-more
                        // indicator never stays open.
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
     * Ends both animations, because the same callback serves refresh and load-more and does not
     * know which one started the request.
     */
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
