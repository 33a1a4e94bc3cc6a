/*
 * Shows a paged list of log entries under a header with three totals, using the same log endpoint
 * and adapter as the account screen but with a fixed starting type of "9". onCreate calls
 * initView, which wires the toolbar, the pull-to-refresh layout and the adapter, hides the filter
 * label and makes the first request. initGetData is the only loading path. It sends the saved
 * token with the current type and page, then either replaces or extends datalist, and OnLoadFinish
 * stops the indicators. The page and type fields are shared state that the refresh and load-more
 * listeners and the popup's item click change before each reload, and the popup is rebuilt from a
 * fresh server reply each time initGetType succeeds.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import nordafen.cn.rtmall.adapter.AccountDetailAdapter;
import nordafen.cn.rtmall.adapter.SiftTypeAdapter;
import nordafen.cn.rtmall.model.SiftType;
import nordafen.cn.rtmall.model.UserMoneyLog;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

public class AccountScoreDetailActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView_detail)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.toolbar5)
    Toolbar toolbar;
    private TextView text_title;
    private TextView select_type;
    private String title;
    AccountDetailAdapter mAdapter;
    View recyclerHeader;
    /**
     * Header caption, set in initView to the label for the accumulated total.
     */
    TextView text_info;
    TextView text_scoreAll;
    TextView text_week;
    TextView text_month;
    private PopupWindow popupWindow;
    private View mPopupWindowView;
    private RecyclerView type_list;
    private SiftTypeAdapter TypeAdapter;
    /**
     * Rows backing mAdapter. A first-page reply replaces this reference with the reply's list, and
     * later pages append to it.
     */
    private List<UserMoneyLog.Data> datalist = new ArrayList<>();
    /**
     * Filter options from the latest initGetType reply; every successful fetch replaces it.
     */
    private List<SiftType.Data> dataTypelist = new ArrayList<>();
    /**
     * Read from the "user" preferences in initView and sent with every log request; an empty
     * string when none is stored.
     */
    String token;
    private boolean isfirst = true;
    /**
     * Filter value sent with every log request until a popup option replaces it. This screen does
     * not read an intent extra for it.
     */
    String type = "9";
    /**
     * One-based page for the next request. Refresh resets it to 1 and each load-more adds one, so
     * two pull-ups after a refresh give 3; a failed load-more takes its one back.
     */
    int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        initView();
    }

    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        text_title = (TextView) toolbar.findViewById(R.id.title);
        // Fixed title. Picking a filter on this screen does not change it.
        text_title.setText("消费积分明细");

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing token falls back to an empty string, so token is never null.
        token = sp.getString("token", "");

        select_type = (TextView) toolbar.findViewById(R.id.select_type);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        // Uses a different header layout from the account screen. It is inflated without a parent
        // and attached to the adapter above the rows.
        recyclerHeader = LayoutInflater.from(this).inflate(R.layout.account_xiaofei_header, null);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorTiTleAccountRed));

        text_info = (TextView) recyclerHeader.findViewById(R.id.text_info);
        text_info.setText("累计消费积分获得");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mAdapter = new AccountDetailAdapter(datalist);
        mAdapter.addHeaderView(recyclerHeader);
        recyclerView.setAdapter(mAdapter);

        text_scoreAll = (TextView) recyclerHeader.findViewById(R.id.text_scoreAll);
        text_week = (TextView) recyclerHeader.findViewById(R.id.text_week);
        text_month = (TextView) recyclerHeader.findViewById(R.id.text_month);

        // The filter label is hidden, so the click listener below only takes effect if the label
        // is shown again.
        select_type.setVisibility(View.GONE);
        select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGetType();
            }
        });
        // Pull-down sets page to 1 so the reply replaces the list, and pull-up asks for the next
        // page so the reply is appended.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page = page + 1;
                initGetData();
            }
        });
        // Loads the first page, with type "9", once the views and listeners are in place.
        initGetData();
    }

    //获取筛选
    private void initGetType() {
        // Requests the filter options without a type parameter. A reply with status "n" shows the
        // server's message instead of the popup.
        OkGo.<String>get(Constant.siftType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            SiftType bean = new Gson().fromJson(s, SiftType.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(AccountScoreDetailActivity.this, bean.msg);
                            } else {
                                dataTypelist = bean.list;
                                // Each successful fetch builds a new popup from the options and
                                // shows it from the top of the window that holds the toolbar.
                                initPopupWindow(dataTypelist);
                                if (!popupWindow.isShowing()) {
                                    popupWindow.showAtLocation(toolbar, Gravity.TOP, 0, 0);
                                } else {
                                    popupWindow.dismiss();
                                }
                            }

                        } catch (Exception e) {
                            // A reply that fails to parse, or has no list, ends here because
                            // initPopupWindow reads the list's size. No popup appears.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Asks for ten rows per page and, unlike the account screen, sends no setlog parameter. Both
     * callbacks call OnLoadFinish, so the indicator stops on success and on error.
     */
    private void initGetData() {
        OkGo.<String>get(Constant.usermoneylog)
                .params("token", token)
                .params("type", type)
                .params("limit", 10)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            UserMoneyLog bean = new Gson().fromJson(s, UserMoneyLog.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(AccountScoreDetailActivity.this, bean.msg);
                                if (page > 1) page--;
                            } else {
                                // Page 1 hands the reply's list to the adapter in place of the old
                                // rows, and any other page adds the reply's rows after the
                                // existing ones.
                                if (page == 1) {
                                    datalist.clear();
                                    datalist = bean.list;
                                    mAdapter.setNewData(datalist);
                                } else {
                                    for (int i = 0; i < bean.list.size(); i++) {
                                        datalist.add(bean.list.get(i));
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                                // The header's week, month and total fields are filled from the
                                // reply's weekmoney, monthmoney and totalfee after every
                                // successful reply.
                                text_week.setText(bean.weekmoney);
                                text_month.setText(bean.monthmoney);
                                text_scoreAll.setText(bean.totalfee);
                            }
                        } catch (Exception e) {
                            // A malformed reply is printed and a load-more's page stepped back.
                            // The rows stay as they were, and OnLoadFinish still runs below.
                            e.printStackTrace();
                            if (page > 1) page--;
                        }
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
     * Ends both indicators because one pair of callbacks serves refresh and load-more alike.
     */
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    public void initPopupWindow(final List<SiftType.Data> datalist) {
        Log.d("-------datalist------", "initPopupWindow:-----------" + datalist.size());
        initPopupWindowView(datalist);

        // The popup fills the screen so that the cover around the grid can catch taps. Focus and a
        // background drawable let the back key or an outside touch dismiss it.
        popupWindow = new PopupWindow(mPopupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setAnimationStyle(R.style.Animation_CustomPopup);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    private void initPopupWindowView(final List<SiftType.Data> data) {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.pop_selcettype, null);
        FrameLayout cover = (FrameLayout) mPopupWindowView.findViewById(R.id.cover);
        type_list = (RecyclerView) mPopupWindowView.findViewById(R.id.recyclerView_select);
        // Options are laid out three per row, so five options fill rows of 3 and 2.
        type_list.setLayoutManager(new GridLayoutManager(this, 3));
        // Tapping the cover closes the popup and leaves the filter as it was.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        type_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped option's key replaces the filter, the rows are cleared and reloaded
                // with it, and the popup closes. The title stays unchanged.
                type = data.get(position).key;
                datalist.clear();
                initGetData();
                popupWindow.dismiss();
            }
        });
        Log.d("-------data------", "initPopupWindow:-----------" + data.size());
        TypeAdapter = new SiftTypeAdapter(data);
        type_list.setAdapter(TypeAdapter);
    }

}
