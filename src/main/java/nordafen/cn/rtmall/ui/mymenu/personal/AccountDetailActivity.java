/*
 * Shows a paged list of the user's money log entries under a header with three totals, and lets
 * the user narrow the list by a type picked from a popup grid. onCreate reads the "type" extra
 * from the launching intent and calls initView, which wires the toolbar, the pull-to-refresh
 * layout and the adapter, then makes the first request. initGetData is the only loading path. It
 * sends the saved token with the current type and page, then either replaces or extends datalist,
 * and OnLoadFinish stops the refresh indicators. The page and type fields are shared state that
 * the refresh listener, the load-more listener and the popup's item click each change before
 * calling initGetData, and tapping the toolbar's type label runs initGetType to fetch the options
 * and show the popup.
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

public class AccountDetailActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView_detail)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.toolbar5)
    Toolbar toolbar;
    /**
     * Toolbar title, which starts as a fixed label and is replaced by the value of whichever
     * filter option is tapped in the popup.
     */
    TextView text_title;
    private TextView select_type;
    AccountDetailAdapter mAdapter;
    View recyclerHeader;
    TextView text_scoreAll;
    TextView text_week;
    TextView text_month;
    private PopupWindow popupWindow;
    private View mPopupWindowView;
    private RecyclerView type_list;
    private SiftTypeAdapter TypeAdapter;
    /**
     * Rows backing mAdapter. A first-page reply replaces this reference with the reply's own list,
     * and later pages append to it.
     */
    private List<UserMoneyLog.Data> datalist = new ArrayList<>();
    /**
     * Filter options from the latest initGetType reply; every successful fetch replaces it.
     */
    private List<SiftType.Data> dataTypelist = new ArrayList<>();
    /**
     * Read from the "user" preferences in initView and sent with every log request; an empty
     * string when no token is stored.
     */
    String token;
    /**
     * Read from the same preferences and sent as the type parameter when fetching filter options,
     * which is separate from the type field used to filter the log.
     */
    String usertype;
    TextView text_info;
    private boolean isfirst = true;
    /**
     * Filter key sent with each log request. It starts from the launching intent's extra and is
     * replaced by the key of a tapped popup option.
     */
    String type = "";
    /**
     * One-based page for the next request. Refresh and a new filter reset it to 1, and each
     * load-more adds one, so after a refresh and two pull-ups it is 3; a failed load-more takes its
     * one back.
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

        // getStringExtra returns null when the intent has no "type" extra, so in that case the
        // field starts as null rather than the empty string it was initialised to.
        type = getIntent().getStringExtra("type");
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
        text_title.setText("全部");

        // Missing keys in the "user" preferences fall back to empty strings, so token and usertype
        // are never null.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        usertype = sp.getString("type", "");

        select_type = (TextView) toolbar.findViewById(R.id.select_type);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        // The header is inflated without a parent and handed to the adapter, which places it above
        // the log rows. The three total fields are looked up from it afterwards.
        recyclerHeader = LayoutInflater.from(this).inflate(R.layout.account_header, null);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorTiTleAccountPer));

        text_info = (TextView) recyclerHeader.findViewById(R.id.text_info);
        text_info.setText("账户余额");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mAdapter = new AccountDetailAdapter(datalist);
        mAdapter.addHeaderView(recyclerHeader);
        recyclerView.setAdapter(mAdapter);

        text_scoreAll = (TextView) recyclerHeader.findViewById(R.id.text_scoreAll);
        text_week = (TextView) recyclerHeader.findViewById(R.id.text_week);
        text_month = (TextView) recyclerHeader.findViewById(R.id.text_month);

        select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGetType();
            }
        });
        // Pull-down sets page to 1 so the reply replaces the list, and pull-up asks for the next
        // page so the reply is appended. Both lead to initGetData, whose callbacks end the
        // indicator.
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
        // Loads the first page as soon as the views and listeners are in place.
        initGetData();
    }

    /**
     * Fetches the filter options for the user's type on every tap, so the popup reflects the
     * latest server list. A reply with status "n" shows the server's message instead of a popup.
     */
    private void initGetType() {
        OkGo.<String>get(Constant.siftType)
                .params("type", usertype)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            SiftType bean = new Gson().fromJson(s, SiftType.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(AccountDetailActivity.this, bean.msg);
                            } else {
                                dataTypelist = bean.list;
                                // A new popup and view are built from the fresh options on each
                                // successful fetch and shown from the top of the window that holds
                                // the toolbar.
                                initPopupWindow(dataTypelist);
                                if (!popupWindow.isShowing()) {
                                    popupWindow.showAtLocation(toolbar, Gravity.TOP, 0, 0);
                                } else {
                                    popupWindow.dismiss();
                                }
                            }

                        } catch (Exception e) {
                            // A reply that fails to parse, or has no list, ends here because
                            // initPopupWindow reads the list's size. No popup is shown.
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
     * Asks for ten log rows for the current page and type. Both the success and the error callback
     * call OnLoadFinish, so the indicator stops either way.
     */
    private void initGetData() {
        OkGo.<String>get(Constant.usermoneylog)
                .params("token", token)
                .params("type", type)
                .params("limit", 10)
                .params("setlog", 1)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            UserMoneyLog bean = new Gson().fromJson(s, UserMoneyLog.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(AccountDetailActivity.this, bean.msg);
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
                                // The header totals are refreshed from every successful reply,
                                // whatever page it was for.
                                text_week.setText(bean.spend_money);
                                text_month.setText(bean.income_money);
                                text_scoreAll.setText(bean.user_money);
                            }
                        } catch (Exception e) {
                            // A malformed reply is printed and a load-more's page stepped back.
                            // The list keeps its rows, and OnLoadFinish still runs below.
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
     * Ends both indicators because the same callbacks serve refresh and load-more and do not
     * record which one started the request.
     */
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    public void initPopupWindow(final List<SiftType.Data> datalist) {
        Log.d("-------datalist------", "initPopupWindow:-----------" + datalist.size());
        initPopupWindowView(datalist);
        // The popup fills the screen so that its cover layer can catch taps anywhere around the
        // option grid.
        popupWindow = new PopupWindow(mPopupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Focus lets the popup take the back key. A background drawable together with outside
        // touch lets a touch outside the popup dismiss it.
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
        // Options are laid out three per row, so seven options fill rows of 3, 3 and 1.
        type_list.setLayoutManager(new GridLayoutManager(this, 3));
        // Tapping the cover around the grid closes the popup without changing the filter.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        type_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped option's key becomes the new filter and its value becomes the title.
                // The rows are then cleared and reloaded from page 1 before the popup closes.
                type = data.get(position).key;
                text_title.setText(data.get(position).value);
                datalist.clear();
                // a new filter starts again from the first page
                page = 1;
                initGetData();
                popupWindow.dismiss();
            }
        });

        Log.d("-------data------", "initPopupWindow:-----------" + data.size());
        TypeAdapter = new SiftTypeAdapter(data);
        type_list.setAdapter(TypeAdapter);
    }

}
