/*
 * Shows paged agent performance records for a chosen year and month, optionally narrowed to a
 * province, city and district, and lets the user dial a listed store's phone. initView reads the
 * saved token, takes today's year and month as the default filter and triggers initGetdata.
 * initGetdata posts every filter plus the page with a limit of 10, then replaces the list on page
 * 1 or appends to it on later pages. The region button runs a three-step drill-down:
 * initGetCityData fetches the child areas of pid, and the list dialog records the pick, advances
 * selectNum and reloads both the records and the next area level. Every filter change resets page
 * to 1 so results start again from the first page.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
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
import nordafen.cn.rtmall.adapter.DaiLiGradeAdapter;
import nordafen.cn.rtmall.model.City;
import nordafen.cn.rtmall.model.DaiLiGrade;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 类的介绍：代理业绩
 */

public class GradeActivity extends AppCompatActivity {

    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.text_month)
    TextView text_month;
    @BindView(R.id.text_one)
    TextView text_one;
    @BindView(R.id.text_two)
    TextView text_two;
    @BindView(R.id.text_ordernum)
    TextView text_ordernum;
    @BindView(R.id.text_year)
    TextView text_year;
    @BindView(R.id.toolbar11)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_timepicker)
    LinearLayout layout_timepicker;


    /**
     * Starts at 1 and is reset to 1 by pull-to-refresh and by every filter change; only load-more
     * increments it.
     */
    private int page = 1;    //加载的页数
    /**
     * year and month hold the "yyyy" and "MM" strings sent as request params; onYearMonthPicker
     * parses them back with Integer.parseInt, so they must stay digit strings.
     */
    private String token, year, month;
    /**
     * Backs the adapter; the item click handler indexes it by row position to find the phone
     * number.
     */
    private List<DaiLiGrade.Data> datalist = new ArrayList<>();
    private DaiLiGradeAdapter adapter;
    private TextView title;
    private TextView text_selet;

    /**
     * Drill-down step: 1 picks a province, 2 a city, any other value a district, after which it
     * wraps back to 1.
     */
    private int selectNum = 1;
    /**
     * Parent id sent to the area query; 1 is the starting value used for the province level.
     */
    private long pid = 1;
    /**
     * Areas from the latest area response; dialog positions index into it, so it must match the
     * names the open dialog shows.
     */
    private List<City.Data> mMenuItems = new ArrayList<>();
    String province;
    /**
     * Sent with every records query, like cityid and districtid; all three stay 0, the long field
     * default, until that level is picked; a pick clears the ids of the levels below it.
     */
    private long provinceid;
    String city;
    private long cityid;
    String district;
    private long districtid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_underline_order);
        ButterKnife.bind(this);
        // Title display is switched off because the toolbar's own tv_toolbar text view shows the
        // title instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //初始化控件
        initView();
    }

    /**
     * The token must be read before the final initGetdata call, because it is sent as a request
     * param.
     */
    private void initView() {
        title = (TextView) toolbar.findViewById(R.id.tv_toolbar);
        title.setText("业绩");
        text_one.setText("本月业绩量");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        text_selet = (TextView) toolbar.findViewById(R.id.text_selet);
        text_selet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the drill-down at the province level on each press, even if an earlier
                // pass stopped partway.
                pid = 1;
                selectNum = 1;
                initGetCityData();
            }
        });


        //获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");//设置日期格式
        year = sdf.format(new Date());
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM");//设置日期格式
        // The "MM" pattern zero-pads, so March becomes "03"; both strings use the device's default
        // time zone.
        month = sdf1.format(new Date());
        text_month.setText(month);
        text_year.setText(year);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //点击店名弹出拨号对话框
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.text_storename) {
                    NormalDialogStyleTwo(datalist.get(i).mobile_phone);
                }
            }
        });

        //下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
        // Falls back to an empty string when no token was saved; the request is still sent with
        // it.
        token = sp.getString("token","");

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Restarting at page 1 makes onSuccess replace the list instead of appending.
                page = 1;
                initGetdata();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks for the next page; onSuccess appends its rows because page is now above 1,
                // and a failed page is taken back so the next load-more asks for it again.
                page++;
                initGetdata();
            }
        });
        initGetdata();
    }


    /**
     * On success, page 1 builds a new adapter over the response list; any later page appends. Both
     * the success and error paths end in onLoad, so the refresh and load-more indicators always
     * stop.
     */
    private void initGetdata() {
        Log.d("----page---->", "initGetdata: "+page);
        OkGo.<String>post(Constant.agenExp)
                .params("token", token)
                .params("year", year)
                .params("month", month)
                .params("page", page)
                .params("limit", 10)
                .params("province",provinceid)
                .params("city",cityid)
                .params("district",districtid)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            DaiLiGrade bean = gson.fromJson(s, DaiLiGrade.class);
                            // A status of "n" is treated as a failure: its msg is shown and the
                            // list and totals stay unchanged.
                            if ("n".equals(bean.status)) {
                                if (page > 1) page--;
                                ToastUtil.showShort(GradeActivity.this, bean.msg);
                            } else {
                                // Example: after a filter change page is 1, so a new adapter is
                                // built over bean.list. After two load-mores page is 3, so that
                                // page's rows are added to the existing adapter.
                                if (page == 1) {
                                    Log.d("---------->", "onSuccess: 执行setNewData");
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter = new DaiLiGradeAdapter(GradeActivity.this, datalist);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    for (int i = 0; i < bean.list.size(); i++) {
                                        datalist.add(bean.list.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                // The order count and money total are overwritten by every
                                // successful response, whatever the page.
                                text_ordernum.setText(bean.page.num);
                                text_money.setText(bean.money);
                            }
                        } catch (Exception e) {
                            if (page > 1) page--;
                            e.printStackTrace();
                        }
                        // Runs after both the success and failure branches so the spinners never
                        // stay visible.
                        onLoad();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (page > 1) page--;
                        // A network or server error also finishes the indicators; the list keeps
                        // its previous rows.
                        onLoad();
                    }
                });
    }

    /**
     * 注册点击事件的监听
     */

    @OnClick(R.id.layout_timepicker)
    public void OnTimePickerClick(View view) {
        // Bound to layout_timepicker through the generated ViewBinding, which debounces repeated
        // taps.
        onYearMonthPicker();
    }

    /**
     * 完成上拉加载下拉刷新的监听
     */
    public void onLoad() {
        // Both finish calls run no matter which gesture started the request, so one method serves
        // refresh and load-more.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * 选择年月的方法这需要设置json所需要的参数
     */
    public void onYearMonthPicker() {

        // 模式 1：只选年月
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.coloeTextHint));
        picker.setLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.colorWhiteText));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorWhiteText));
        // The picker limits choices to 1999-01-01 through 2099-12-31.
        picker.setRangeStart(1999, 1, 1);//开始范围 年月日
        picker.setRangeEnd(2099, 12, 31);//结束范围 年月日
        // Opens at the current filter, which is today's month until the user picks another.
        picker.setSelectedItem(Integer.parseInt(year), Integer.parseInt(month));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String select_year, String select_month) {
                // Example: picking 2020 and 05 sets year to "2020" and month to "05", resets page
                // to 1 and refetches, so the new month's rows replace the list.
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
     * Sends pid as a GET param. Only on success does it replace mMenuItems and show the area names
     * in a list dialog, whose click handler drives the next drill-down step.
     */
    private void initGetCityData() {
        //获取选择的地址;
        Log.d("-----------", "initGetCityData:-------------" + pid);
        OkGo.<String>get(Constant.getAreaitem)
                .params("pid", pid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            City bean = gson.fromJson(s, City.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(GradeActivity.this, bean.msg);
                            } else {
                                ArrayList<String> namelist = new ArrayList<>();
                                // mMenuItems is replaced before the dialog opens, so dialog
                                // positions line up with the names built from it.
                                mMenuItems = bean.list;
                                for (int i = 0; i < mMenuItems.size(); i++) {
                                    namelist.add(mMenuItems.get(i).area_name);
                                }
                                String[] itemName = new String[namelist.size()];
                                namelist.toArray(itemName);

                                NormalListDialogStringArr(itemName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void NormalListDialogStringArr(String[] itemName) {


        // An empty area list still opens a dialog, just with no rows to pick.
        Log.d("---------", "NormalListDialogStringArr:---------- " + itemName.length);
        final NormalListDialog dialog = new NormalListDialog(this, itemName);
        dialog.title("请选择")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .widthScale(0.8f)
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                page = 1;
                // Trace: a province pick (selectNum 1) stores provinceid, sets selectNum to 2 and
                // pid to that province's id, then reloads the records and fetches its cities. A
                // city pick does the same for cityid and fetches districts. Each pick clears the
                // ids of the levels below it.
                if (selectNum == 1) {
                    //选择省
                    province = mMenuItems.get(position).area_name;
                    text_selet.setText(province);
                    provinceid = mMenuItems.get(position).area_id;
                    cityid = 0;
                    districtid = 0;

                    selectNum=selectNum+1;
                    pid = mMenuItems.get(position).area_id;
                    // Both requests start together: the records use the new provinceid while the
                    // area request loads the next level under pid.
                    initGetdata();
                    initGetCityData();

                } else if (selectNum == 2) {
                    //选择城市
                    city = mMenuItems.get(position).area_name;
                    text_selet.setText(city);
                    cityid = mMenuItems.get(position).area_id;
                    districtid = 0;
                    selectNum=selectNum+1;
                    pid = mMenuItems.get(position).area_id;
                    initGetdata();
                    initGetCityData();

                } else {
                    //选择区县
                    district = mMenuItems.get(position).area_name;
                    text_selet.setText(district);
                    districtid = mMenuItems.get(position).area_id;
                    initGetdata();
                    selectNum = 1;
                    pid = 1;

                }
                // The dialog closes after the requests are started; the next level opens in a new
                // dialog when its response arrives.
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirm dialog showing the number, with a cancel button and a dial button.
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

        // Listeners are given in button order: the first for "取消" only closes the dialog, the
        // second for "拨号" dials.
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
                        //打电话
                        Intent intent = new Intent(Intent.ACTION_CALL); //设置意图
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        // If the permission is not granted, the handler asks for it and returns
                        // after closing the dialog, so no call starts.
                        if (ActivityCompat.checkSelfPermission(GradeActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(GradeActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);

                            return;
                        }
                        //启动一个activity
                        startActivity(intent);
                    }
                }
        );
    }
}
