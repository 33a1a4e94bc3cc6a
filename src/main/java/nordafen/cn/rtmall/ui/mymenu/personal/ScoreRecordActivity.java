/*
 * Lists points orders for one chosen year and month, with totals for order count and amount, and
 * pages through them with pull-to-refresh and load-more. year and month start at the current date;
 * they are shown in the header and sent with every request, together with the stored token, page
 * and a fixed limit of 10. The date picker, pull-down and load-more callbacks all set page, and
 * the picker also sets the period, before calling initGetData. Its response either rebuilds the
 * adapter or appends to it. Tapping a row's call area opens a confirm dialog that dials the
 * seller's number.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.Manifest;
import android.content.Context;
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
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import nordafen.cn.rtmall.adapter.ScoreRecordAdapter;
import nordafen.cn.rtmall.model.OrderScoreRecord;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class ScoreRecordActivity extends AppCompatActivity {

    @BindView(R.id.toolbar11)
    Toolbar toolbar;
    @BindView(R.id.text_year)
    TextView text_year;
    @BindView(R.id.text_month)
    TextView text_month;
    @BindView(R.id.text_ordernum)
    TextView text_ordernum;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Header area that opens the year-month picker when tapped.
     */
    @BindView(R.id.layout_timepicker)
    LinearLayout timepicker;
    TextView text_title;
    /**
     * year and month hold formatted strings, a four-digit year and a zero-padded month.
     * onYearMonthPicker parses them back to ints for the picker's initial selection.
     */
    String year, month,token;
    private ScoreRecordAdapter adapter;
    private List<OrderScoreRecord.Data> datalist = new ArrayList<>();
    /**
     * 1-based. Page 1 means replace the list; higher values mean append.
     */
    int page=1;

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
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // "yyyy" and "MM" give the four-digit year and the two-digit month. July, for example,
        // becomes "07", which Integer.parseInt later reads as 7.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        year = sdf.format(new Date());
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
        month = sdf1.format(new Date());
        text_month.setText(month);
        text_year.setText(year);
        SharedPreferences sp;
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Empty string when no token has been stored.
        token = sp.getString("token", "");
        text_title = toolbar.findViewById(R.id.tv_toolbar);
        text_title.setText("积分订单");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        //点击拨号区域时弹出拨号确认框
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.layout_call) {
                    NormalDialogStyleTwo(datalist.get(i).sell_mobile);
                }
            }
        });
        //选择时间
        timepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onYearMonthPicker();
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page += 1;
                initGetData();
            }
        });
        initGetData();
    }
    /**
     * Every request carries the current period. Changing year or month while resetting page to 1
     * therefore starts a fresh list for the new period.
     */
    private void initGetData() {
        OkGo.<String>post(Constant.orderscorelog)
                .params("token", token)
                .params("year", year)
                .params("month", month)
                .params("limit", 10)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            OrderScoreRecord bean = new Gson().fromJson(s, OrderScoreRecord.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(ScoreRecordActivity.this, bean.msg);
                                if (page > 1) page--;
                            } else {
                                // Page 1 replaces the adapter entirely. Later pages add bean.list
                                // to the existing adapter, which must come from an earlier page-1
                                // response.
                                if (page == 1) {
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter = new ScoreRecordAdapter(datalist);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    for (int i = 0; i < bean.list.size(); i++) {
                                        datalist.add(bean.list.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                // The totals are overwritten from every successful response, so
                                // after a load-more they show the values from that latest
                                // response.
                                text_ordernum.setText(bean.page.num);
                                text_money.setText(bean.money);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (page > 1) page--;
                        }
                        // Runs after success, a refused status or a caught exception alike, so the
                        // refresh layout does not stay spinning.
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
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
    //选择时间
    public void onYearMonthPicker() {
        // Year-and-month picker docked at the bottom at full screen width, colored with the app's
        // theme resources.
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.coloeTextHint));
        picker.setLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.colorWhiteText));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorWhiteText));
        // The selectable range spans 1999 to 2099. The initial selection below comes from the
        // current year and month strings; a month of "07", for example, is selected as 7.
        picker.setRangeStart(1999, 1, 1);
        picker.setRangeEnd(2099, 12, 31);
        picker.setSelectedItem(Integer.parseInt(year), Integer.parseInt(month));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String select_year, String select_month) {
                // A new period resets paging before the request so the response replaces the list.
                // The picked strings are stored as-is, shown in the header and sent with the
                // request.
                page = 1;
                text_month.setText(select_month);
                text_year.setText(select_year);
                year = select_year;
                month = select_month;
                initGetData();
            }
        });
        picker.show();
    }
    /**
     * Shows the phone number as the dialog content with two buttons. The left listener only
     * dismisses, and the right one dismisses and then places the call.
     */
    private void NormalDialogStyleTwo(final String phone) {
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
                        // ACTION_CALL places the call directly; the tel: URI is the given number
                        // joined to the scheme by plain concatenation.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        // The call starts only if CALL_PHONE is already granted. Otherwise the
                        // permission is requested and no call starts.
                        if (ActivityCompat.checkSelfPermission(ScoreRecordActivity.this, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(ScoreRecordActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                });
    }
}
