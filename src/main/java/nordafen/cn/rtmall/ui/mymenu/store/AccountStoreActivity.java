/*
 * Shows the user's money-log entries for one type (starting at "11") as a paged list under a
 * header that holds week, month and total sums, all filled from the same response. initGetData
 * reads the shared fields token, type and page when it is called, and its callback either replaces
 * or appends datalist depending on page. Pull-to-refresh sets page to 1 before loading, and
 * load-more raises it. A popup of type filters is built from a server list; choosing one sets type
 * and reloads. The toolbar control that opens this popup starts hidden.
 */
package nordafen.cn.rtmall.ui.mymenu.store;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * 做单积分明细
 */

public class AccountStoreActivity extends AppCompatActivity {
    @BindView(R.id.toolbar5)
    Toolbar toolbar;
    /**
     * Found inside the toolbar rather than bound, because the title view belongs to the toolbar's
     * own layout.
     */
    TextView text_title;
    @BindView(R.id.recyclerView_detail)
    RecyclerView recyclerView;
    AccountDetailAdapter mAdapter;
    View recyclerHeader;
    private TextView text_info;
    TextView text_week;
    TextView text_month;
    TextView text_scoreAll;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private boolean isfirst = true;
    /**
     * The list the adapter shows: a page-1 response replaces it, and later pages are appended to
     * it.
     */
    private List<UserMoneyLog.Data> datalist = new ArrayList<>();
    /**
     * Filter options from the last siftType response; a tap at popup position i reads entry i of
     * this list.
     */
    private List<SiftType.Data> dataTypelist = new ArrayList<>();
    private TextView select_type;
    //tolbar中筛选框
    private PopupWindow popupWindow;
    private View mPopupWindowView;
    SiftTypeAdapter TypeAdapter;
    private RecyclerView type_list;
    String token;
    /**
     * Sent as the "type" query parameter; it is replaced by the key of the chosen filter.
     */
    String type = "11";
    /**
     * A 1-based page index with 10 rows per page, so after refresh and two load-mores page is 3
     * and asks for rows 21 to 30.
     */
    int page=1;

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
            public void onClick(View view) {
                onBackPressed();
            }
        });
        text_title = (TextView) toolbar.findViewById(R.id.title);
        text_title.setText("做单积分明细");
        // Read from the "user" preferences, with an empty string if it is absent; it is sent with
        // every list request.
        token = getSharedPreferences("user", MODE_PRIVATE).getString("token", "");
        select_type = (TextView) toolbar.findViewById(R.id.select_type);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // Inflated with no parent and added to the adapter as a header, so the summary views
        // scroll above the entries.
        recyclerHeader = LayoutInflater.from(this).inflate(R.layout.account_jifen_header, null);
        text_info = (TextView) recyclerHeader.findViewById(R.id.text_info);
        text_info.setText("累计做单积分合计");
        ((ImageView) recyclerHeader.findViewById(R.id.image_background)).setImageResource(R.mipmap.sjmx_bj);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorTiTleAccountSto));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mAdapter = new AccountDetailAdapter(datalist);
        mAdapter.addHeaderView(recyclerHeader);
        recyclerView.setAdapter(mAdapter);
        text_scoreAll = (TextView) recyclerHeader.findViewById(R.id.text_scoreAll);
        text_week = (TextView) recyclerHeader.findViewById(R.id.text_week);
        text_month = (TextView) recyclerHeader.findViewById(R.id.text_month);
        // Hidden here, so this screen starts no filter request from the toolbar unless something
        // makes it visible again.
        select_type.setVisibility(View.GONE);
        select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initGetType();
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 makes the callback replace the list instead of appending to it.
                page = 1;
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page number goes up before the request, and a failed request leaves it
                // raised.
                page = page + 1;
                initGetData();
            }
        });
        initGetData();
    }

    /**
     * Posts to siftType. A status of "n" shows the server message; any other status stores the
     * list, builds a new popup and toggles it at the top of the toolbar.
     */
    private void initGetType() {
        OkGo.post(Constant.siftType).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                try {
                    SiftType bean = new Gson().fromJson(s, SiftType.class);
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(AccountStoreActivity.this, bean.msg);
                    } else {
                        dataTypelist = bean.list;
                        initPopupWindow(dataTypelist);
                        if (!popupWindow.isShowing()) {
                            popupWindow.showAtLocation(toolbar, Gravity.TOP, 0, 0);
                        } else {
                            popupWindow.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    /**
     * Sends token, type, limit 10 and the current page. The single callback serves the first load,
     * refresh, load-more and a type change alike.
     */
    private void initGetData() {
        OkGo.<String>get(Constant.usermoneylog)
                .params("token", token)
                .params("type", type)
                .params("limit", 10)
                .params("page", page).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                try {
                    UserMoneyLog bean = new Gson().fromJson(s, UserMoneyLog.class);
                    // A status of "n" shows the server message and leaves the list and the sums as
                    // they were.
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(AccountStoreActivity.this, bean.msg);
                    } else {
                        // Page 1 swaps in the new list. Any other page adds the rows after the
                        // ones already shown.
                        if (page == 1) {
                            datalist.clear();
                            datalist = bean.list;
                            mAdapter.setNewData(datalist);
                        } else {
                            for (int i = 0; i < bean.list.size(); i++) {
                                datalist.add(bean.list.get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // The sums are rewritten on every successful page, not only the first.
                        text_week.setText(bean.weekmoney);
                        text_month.setText(bean.monthmoney);
                        text_scoreAll.setText(bean.totalfee);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called after both a successful parse and a failed one, and the onError path also
                // calls it, so the indicators always stop.
                OnLoadFinish();
            }
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                OnLoadFinish();
            }
        });
    }

    /**
     * Stops both the header and the footer indicator, because the callback cannot tell whether a
     * refresh or a load-more started it.
     */
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * Makes a new full-screen popup each time. It is focusable and touchable outside, so a tap
     * outside it or the back key closes it.
     */
    public void initPopupWindow(List<SiftType.Data> data) {
        initPopupWindowView(data);
        popupWindow = new PopupWindow(mPopupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because PopupWindow needs one for outside touches to
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        // 设置popWindow的显示和消失动画
        popupWindow.setAnimationStyle(R.style.Animation_CustomPopup);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Builds the popup content: a three-column grid of filter options over a cover frame that
     * closes the popup when tapped.
     */
    private void initPopupWindowView(List<SiftType.Data> data) {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.pop_selcettype, null);
        FrameLayout cover = (FrameLayout) mPopupWindowView.findViewById(R.id.cover);
        type_list = (RecyclerView) mPopupWindowView.findViewById(R.id.recyclerView_select);
        type_list.setLayoutManager(new GridLayoutManager(this, 3));
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        type_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped position indexes dataTypelist, which is the same list given to
                // SiftTypeAdapter, so the key matches the item shown.
                type = dataTypelist.get(i).key;
                // Clears the shown rows before the request for the new type is sent.
                datalist.clear();
                initGetData();
                popupWindow.dismiss();
            }
        });
        TypeAdapter = new SiftTypeAdapter(data);
        type_list.setAdapter(TypeAdapter);
    }

}
