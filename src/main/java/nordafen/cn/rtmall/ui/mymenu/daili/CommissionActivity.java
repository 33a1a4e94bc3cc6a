/*
 * Shows the signed-in agent's commission records as a paged list with pull-to-refresh and pull-up
 * loading. initView wires the RecyclerView, adapter and refresh layout, reads the saved token, and
 * triggers the first fetch. Each fetch posts the token, a page size of 10 and the current page
 * number. A page-1 response replaces the list, while later pages are appended. onLoad then ends
 * whichever refresh or load-more animation started the request.
 */
package nordafen.cn.rtmall.ui.mymenu.daili;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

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
import nordafen.cn.rtmall.adapter.DaiLiCommissionAdapter;
import nordafen.cn.rtmall.model.DaiLiCommission;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * Both the refresh listener and the network callback read and write the page, token and datalist
 * fields, so they must stay consistent with each other.
 */
public class CommissionActivity extends AppCompatActivity {


    /**
     * Session token read from the "user" preferences in initView. If none was ever saved it is an
     * empty string, and that empty value is still posted.
     */
    String token;
    @BindView(R.id.toolbar18)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DaiLiCommissionAdapter adapter;
    /**
     * Page number sent with the next request. Refresh sets it to 1 and each load-more adds 1, so
     * after two load-mores following a refresh it is 3.
     */
    int page = 1;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Rows shown by the adapter. A page-1 response swaps it for the server's list; later responses
     * append to it.
     */
    private List<DaiLiCommission.Data> datalist = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    /**
     * Order matters here. The adapter must be attached and the token loaded before the final
     * initGetdata call, because the response writes into the adapter and the request sends the
     * token.
     */
    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        adapter = new DaiLiCommissionAdapter(datalist);
        recyclerView.setAdapter(adapter);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        // An ARGB int whose 0xff alpha byte makes the header text fully opaque.
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        token = sp.getString("token", "");

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down restarts at page 1, so the success branch takes the replace path.
                page = 1;
               initGetdata();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pull-up requests the next page, and the success branch appends its rows.
                page = page+1;
               initGetdata();
            }
        });
        // First load, made without any user gesture.
        initGetdata();
    }

    /**
     * Every request uses the current page value, so this must be called only after the listener
     * has set page.
     */
    private void initGetdata() {
        OkGo.<String>post(Constant.agenPanyShow)
                .params("token", token)
                .params("limit", 10)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DaiLiCommission bean;
                        try {
                            bean = new Gson().fromJson(s, DaiLiCommission.class);
                            // A status of "n" means the server refused the request; its msg is
                            // shown and the list is left unchanged.
                            if("n".equals(bean.status)){
                                ToastUtil.showShort(CommissionActivity.this,bean.msg);
                            }else{
                                // The page-1 case hands the new list to the adapter through
                                // setNewData, so stale rows from an earlier refresh are dropped.
                                if (page ==1) {
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter.setNewData(datalist);
                                } else {
                                    // Rows are copied into datalist, the list the adapter holds.
                                    for (int i = 0; i< bean.list.size(); i++){
                                        datalist.add(bean.list.get(i));
                                    }
                                    }
                              adapter.notifyDataSetChanged();
                            }
                            // Ends the spinner on a successful parse. If parsing throws, the catch
                            // below is reached instead and this line is skipped.
                            onLoad();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network failure the list is kept as it was and only the spinner is
                        // stopped.
                        onLoad();
                    }
                });
    }
    /**
     * Calls both finish methods, because the caller does not track whether a refresh or a
     * load-more was in progress.
     */
    public void onLoad() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
