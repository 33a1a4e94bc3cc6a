/*
 * Shows one month of offline order records for the signed-in user as a paged, pull-to-refresh
 * list, with that month's order count and money total above it. initView reads the current year
 * and month and the saved token, wires up the list, refresh layout, month picker and call dialog,
 * then calls initGetData for page 1. Every fetch posts token, year, month, page and a page size of
 * 10 to Constant.orderdownlog. The refresh, load-more and picker handlers first change page, year
 * or month and then call initGetData, so those fields hold the query state for the whole screen.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import nordafen.cn.rtmall.adapter.UnlineRecordAdapter;
import nordafen.cn.rtmall.model.OrderUnderLineRecord;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class UnderLineActivity extends AppCompatActivity {


     /**
      * Has no ButterKnife annotation; initView finds it inside the toolbar and sets the screen
      * title, so it is null until initView runs.
      */
     TextView text_title;
    @BindView(R.id.text_year)
    TextView text_year;
    @BindView(R.id.text_month)
    TextView text_month;
    @BindView(R.id.toolbar11)
    Toolbar toolbar;
    @BindView(R.id.layout_timepicker)
    LinearLayout timepicker;
    @BindView(R.id.text_ordernum)
    TextView text_ordernum;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Holds the rows currently shown; the item-click handler reads sell_mobile from it by adapter
     * position, so it has to match what the adapter displays.
     */
    private List<OrderUnderLineRecord.Data> datalist=new ArrayList<>();
    private UnlineRecordAdapter adapter;

    /**
     * year and month are the strings sent to the server and shown in text_year and text_month;
     * they start as the current year and two-digit month and change only through the picker.
     */
    String year;
    String month;
    String token;
    /**
     * This is the 1-based page index sent with each request; 1 means the reply replaces the list,
     * and any larger value means the reply is appended.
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

        //返回键监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // SimpleDateFormat uses the device's default locale and time zone, so the starting year
        // and month follow the device clock; the month is zero-padded, e.g. March becomes "03".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");//初始化Formatter的转换格式
        year= sdf.format(new Date());  //date表示Date日期的数据

        SimpleDateFormat sdf1= new SimpleDateFormat("MM");//初始化Formatter的转换格式
        month= sdf1.format(new Date());  //date表示Date日期的数据
        text_month.setText(month);
        text_year.setText(year);

        // The token saved under "user" is read once here and sent with every request; it is the
        // empty string when none is stored.
        SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
        token=share.getString("token", "");


        //返回键监听
        text_title = (TextView) toolbar.findViewById(R.id.tv_toolbar);
        text_title.setText("线下订单");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

            // The header arrow and text color and the footer LoadingView only change how the
            // pull-down refresh and pull-up load-more indicators look.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            SinaRefreshView headerView = new SinaRefreshView(this);
            //自定义下拉刷新头部图片显示
            headerView.setArrowResource(R.mipmap.shuaxin07);
            headerView.setTextColor(Color.rgb(116, 93, 92));
            refreshLayout.setHeaderView(headerView);

            LoadingView loadingView = new LoadingView(this);
            refreshLayout.setBottomView(loadingView);

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.layout_call:
                        // Only taps on the layout_call child view are handled; position indexes
                        // datalist, and that entry's sell_mobile is shown in the dial dialog.
                        NormalDialogStyleTwo(datalist.get(position).sell_mobile);
                        break;
                }
            }
        });

        //选择时间
        timepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthPicker();
            }
        });

        // Pulling down resets page to 1 so the reply rebuilds the list; pulling up advances page
        // by one so the reply is appended (a failed load-more steps it back).
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page = page + 1;
                initGetData();
            }
        });

        // Loads page 1 for the current month, after every listener has been set up.
        initGetData();

    }

    private void initGetData() {
        // The reply is a JSON string that Gson parses into OrderUnderLineRecord; status "n" means
        // failure and msg holds the text to show, otherwise list holds this page's rows.
        OkGo.post(Constant.orderdownlog).params("token", token).params("year",year).params("month",month).params("limit",10).params("page",page).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try{
                    Gson gson=new Gson();
                    OrderUnderLineRecord bean=gson.fromJson(s,OrderUnderLineRecord.class);
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(UnderLineActivity.this,bean.msg);
                        if (page > 1) page--;
                    }else{

                        // On page 1, datalist is replaced by the reply's list and a new adapter is
                        // set, dropping earlier pages; on later pages the rows are added to
                        // datalist, which the adapter holds.
                        if(page==1)
                        {
                            datalist.clear();
                            datalist=bean.list;
                            adapter=new UnlineRecordAdapter(datalist);
                            recyclerView.setAdapter(adapter);
                        }else{
                            for (int i=0;i<bean.list.size();i++)
                            {
                                datalist.add(bean.list.get(i));
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // The count and total are taken from every successful reply, so they
                        // describe the selected month rather than only the rows loaded so far.
                        text_ordernum.setText(bean.page.num);
                        text_money.setText(bean.money);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (page > 1) page--;
                }
                // Runs after success, after a status-"n" reply and after any parse or view
                // exception, and onError calls it too, so the spinners stop however the request
                // ends.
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
     * Stops both the load-more and the refresh indicator, whichever one started the request.
     */
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();

    }


    public void onYearMonthPicker() {
        // mode 1: year and month only
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        // A new picker is built on each tap; mode 1 shows only the year and month columns, placed
        // at the bottom across the full screen width.
        picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.coloeTextHint));
        picker.setLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.colorWhiteText));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorWhiteText));
        // Selectable years run from 1999 to 2099.
        picker.setRangeStart(1999,1,1);
        picker.setRangeEnd(2099,12,31);
        // year and month always come from the formatters or an earlier pick, so parseInt succeeds;
        // "03" parses to 3.
        picker.setSelectedItem(Integer.parseInt(year),Integer.parseInt(month));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String select_year, String select_month) {
                // A new month restarts at page 1, so its reply replaces the previous month's rows
                // instead of being appended to them.
                page = 1;
                text_month.setText(select_month);
                text_year.setText(select_year);
                year=select_year;
                month=select_month;
                initGetData();
            }
        });

        picker.show();
    }

    /**
     * Shows the phone number in a two-button dialog; the left button only closes it, and the right
     * button closes it and dials.
     */
    private void NormalDialogStyleTwo(final String phone) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .content(phone)
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(26)
                .btnText("取消","拨号")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit()).show();

        // The first listener belongs to the left button ("取消") and the second to the right button
        // ("拨号"), in the same order as the labels given to btnText.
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
                        Intent intent =new Intent(Intent.ACTION_CALL);
                        Uri data =Uri.parse("tel:"+phone);
                        intent.setData(data);
                        // ACTION_CALL needs the CALL_PHONE permission; without it, the tap
                        // requests the permission and no call is started.
                        if (ActivityCompat.checkSelfPermission(UnderLineActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UnderLineActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        startActivity(intent);
                    }
                });
    }
}
