/*
 * Shows performance records and their totals for one selected year and month, loaded page by page
 * with pull-to-refresh and load-more. initView sets the titles, hides text_selet, defaults the
 * year and month to today's, sets up the list and refresh layout, reads the token and sends the
 * first request. The year, month and page fields are the shared state behind every request. The
 * year-month picker overwrites year and month, resets page to 1 and reloads. Each successful
 * response also updates text_ordernum and text_money. Tapping a row opens a dialog that can call
 * that row's mobile_phone.
 */
package nordafen.cn.rtmall.ui.mymenu.daili;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.DaiLiErGradeAdapter;
import nordafen.cn.rtmall.model.DailiErGrade;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class ErGradeActivity extends AppCompatActivity {

    private String token;
    /**
     * A 1-based page index. Refresh and the date picker reset it to 1, and load-more increments it
     * before sending; a failed later page takes it back. The response handler reads it to choose
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * Null until the first page-1 response succeeds. Every page-1 response then builds a fresh
     * adapter and attaches it to the RecyclerView.
     */
    private DaiLiErGradeAdapter adapter;
    /**
     * The row-click listener indexes this list. A page-1 response replaces the reference with the
     * response's list.
     */
    private List<DailiErGrade.Data> datalist = new ArrayList<>();

    /**
     * A four-digit year string and a two-digit month string such as "03". Both are sent as request
     * parameters and parsed back to ints to preselect the picker.
     */
    private String year;
    private String month;
    /**
     * Looked up by hand inside the toolbar rather than through ButterKnife.
     */
    private TextView title;
    private TextView text_selet;

    @BindView(R.id.toolbar11)
    Toolbar toolbar;
    @BindView(R.id.text_one)
    TextView text_one;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.text_ordernum)
    TextView text_ordernum;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.layout_timepicker)
    LinearLayout layout_timepicker;
    @BindView(R.id.text_month)
    TextView text_month;
    @BindView(R.id.text_year)
    TextView text_year;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_underline_order);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        // findViewById on the toolbar only searches the toolbar's own child views.
        title = (TextView) toolbar.findViewById(R.id.tv_toolbar);
        title.setText("代理商业绩");
        text_one.setText("本月业绩量");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        text_selet = (TextView) toolbar.findViewById(R.id.text_selet);
        text_selet.setVisibility(View.GONE);
        // The formatters use the default locale and time zone. "MM" zero-pads, so March becomes
        // "03", not "3".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        year = sdf.format(new Date());
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
        month = sdf1.format(new Date());
        text_month.setText(month);
        text_year.setText(year);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reacts to a tap anywhere on a row. The position is used directly as an index into
        // datalist.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                NormalDialogStyleTwo(datalist.get(position).mobile_phone);
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView bottomView = new LoadingView(this);
        refreshLayout.setBottomView(bottomView);
        SharedPreferences sharedPreferences1 = getSharedPreferences("user", MODE_PRIVATE);
        // Read once here; every later request, including those triggered by the picker, reuses
        // this value.
        token = sharedPreferences1.getString("token", "");
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                initGetdata();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                page = page + 1;
                initGetdata();
            }
        });
        // The first request uses page 1 and today's year and month, so it creates the adapter.
        initGetdata();
    }

    private void initGetdata() {
        Log.d("----page---->", "initGetdata: " + page);
        // All five parameters travel with every call, so a load-more always stays within the
        // currently selected year and month.
        OkGo.<String>post(Constant.ywmoneylog)
                .params("token", token)
                .params("year", year)
                .params("month", month)
                .params("page", page)
                .params("limit", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        try {
                            DailiErGrade bean = new Gson().fromJson(data, DailiErGrade.class);
                            // Only a status of exactly "n" counts as a failure: it shows a toast
                            // and leaves the list and totals unchanged.
                            if ("n".equals(bean.status)) {
                                if (page > 1) page--;
                                ToastUtil.showShort(ErGradeActivity.this, bean.msg);
                            } else {
                                // Page 1 replaces the adapter outright instead of refreshing the
                                // old one. This is how a new month's data, or a refresh, clears
                                // the previous rows.
                                if (page == 1) {
                                    Log.d("---------->", "onSuccess: 执行setNewData");
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter = new DaiLiErGradeAdapter(ErGradeActivity.this, datalist);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    Log.d("---------->", "onSuccess: 执行addData");
                                    // Later pages append the new items to datalist, the adapter's own list.
                                    for (int i = 0; i < bean.list.size(); i++) {
                                        datalist.add(bean.list.get(i));
                                    }
                                }
                                // The totals are rewritten on every successful page, so they
                                // always reflect the most recent response.
                                text_ordernum.setText(bean.page.num);
                                text_money.setText(bean.money);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            if (page > 1) page--;
                            e.printStackTrace();
                        }
                        onLoad();
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (page > 1) page--;
                        onLoad();
                    }
                });
    }

    /**
     * Reached through the generated binding, whose debouncing listener forwards clicks on
     * layout_timepicker.
     */
    @OnClick(R.id.layout_timepicker)
    public void OnTimePickerClick(View v) {
        onYearMonthPicker();
    }

    /**
     * Finishes both the load-more and the refresh indicators, since one callback serves both
     * actions.
     */
    public void onLoad() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * Opens a bottom-anchored, full-width year-month picker styled with the app colours. Choosing
     * a month stores the strings the picker returns, shows them, resets page to 1 and fetches
     * again.
     */
    public void onYearMonthPicker() {
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.coloeTextHint));
        picker.setLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.colorWhiteText));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorWhiteText));
        picker.setRangeStart(1999, 1, 1);//起始时间
        picker.setRangeEnd(2099, 12, 31);//结束时间
        // Integer.parseInt("03") gives 3, so the zero-padded month selects March. The strings come
        // from the date formatter or from an earlier pick, both of which are numeric.
        picker.setSelectedItem(Integer.parseInt(year), Integer.parseInt(month));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String select_year, String select_month) {
                // Resetting to page 1 sends the reload down the replace branch, so rows from the
                // previous month are discarded.
                page = 1;
                text_month.setText(select_month);
                text_year.setText(select_year);
                year = select_year;
                month = select_month;
                initGetdata();
            }
        });
        picker.show();
    }

    /**
     * Shows the number in the library's STYLE_TWO dialog. The first button dismisses it. The
     * second dismisses it and then builds a tel: ACTION_CALL intent.
     */
    private void  NormalDialogStyleTwo(final String phone) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .content(phone)
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(26)
                .btnText("取消", "拨号")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        // startActivity is reached only when CALL_PHONE is already granted,
                        // because ACTION_CALL dials without asking the user; else it is asked for.
                        if (ActivityCompat.checkSelfPermission(ErGradeActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ErGradeActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            startActivity(intent);
                        }
                    }
                }
        );
    }
}
