/*
 * Fetches one month's offline order records page by page and shows them in a pull-to-refresh list,
 * along with the order count and money total that the server returns. initView runs from
 * onCreateView and sets the state that every request reads: the token, year, month and page.
 * Pull-down, pull-up and the year/month picker each change page, year or month and then call
 * initGetData. The response then either replaces or extends datalist, and OnLoadFinish closes the
 * refresh indicators. Tapping a row's call area opens a dialog that dials the seller's mobile
 * number.
 */
package nordafen.cn.rtmall.ui.mymenu.store.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class OrderUnLineFragment extends Fragment {
    /**
     * getInstance sets this, but onCreateView replaces it with getActivity(), so all later uses of
     * the context refer to the current host activity.
     */
    private Activity activity;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.text_ordernum)
    TextView text_ordernum;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.text_year)
    TextView text_year;
    @BindView(R.id.text_month)
    TextView text_month;
    @BindView(R.id.layout_timepicker)
    LinearLayout timepicker;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private View v;

    private boolean isViewCreated = true;
    private boolean isLoad = false;
    private UnlineRecordAdapter adapter;
    /**
     * On page 1 this reference is swapped for the server's list, and the adapter is built on that
     * same list, so click positions index the rows that are shown.
     */
    private List<OrderUnderLineRecord.Data> datalist = new ArrayList<>();
    /**
     * Year and month are strings in the form that is sent to the server and shown in the header,
     * and page counts from 1.
     */
    String month;
    String year;
    String token;
    int page = 1;

    public static OrderUnLineFragment getInstance(Activity activity) {
        OrderUnLineFragment sf = new OrderUnLineFragment();
        sf.activity = activity;
        return sf;
    }

    /**
     * Only marks isLoad the first time the fragment is visible; the first fetch in this class
     * comes from initView instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated && getUserVisibleHint() && !isLoad) {
            isLoad = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated without a parent, so the root's layout params from the XML are not applied
        // here.
        v = inflater.inflate(R.layout.fragment_underline_record, null);
        ButterKnife.bind(this, v);
        isViewCreated = true;
        initView();
        return v;
    }

    public void initView() {
        // "yyyy" and "MM" give a four-digit year and a zero-padded month such as "03", which
        // onYearMonthPicker later parses back to 3.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        year = sdf.format(new Date());
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
        month = sdf1.format(new Date());

        text_month.setText(month);
        text_year.setText(year);

        // The token comes from the "user" preferences and defaults to an empty string when it is
        // absent; it is sent as is.
        token = activity.getSharedPreferences("user", activity.MODE_PRIVATE).getString("token", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));


        SinaRefreshView headerView = new SinaRefreshView(activity);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);

        // Only taps on a row's layout_call child react, using the adapter position i as an index
        // into datalist.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.layout_call:
                        NormalDialogStyleTwo(datalist.get(i).sell_mobile);
                        break;
                }
            }
        });

        timepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onYearMonthPicker();
            }
        });


        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Pull-down starts again at page 1, so the response replaces the list rather than
                // appending to it.
                page = 1;
                initGetData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Pull-up asks for the next page, for example 1 to 2, and the rows that come back
                // are appended.
                page = page + 1;
                initGetData();
            }

        });

        // First load for the current month, which runs as soon as the view is built.
        initGetData();
    }


    /**
     * Posts token, year, month, page and a page size of 10; the callback's result depends on the
     * page value at the time it runs.
     */
    private void initGetData() {
        OkGo.post(Constant.orderdownlog)
                .params("token", token)
                .params("year", year)
                .params("month", month)
                .params("limit", 10)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            OrderUnderLineRecord bean = new Gson().fromJson(s, OrderUnderLineRecord.class);
                            // A status of "n" means the server refused the request: its msg is
                            // shown and the list stays as it was.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(getActivity(), bean.msg);
                            } else {
                                if (page == 1) {
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter = new UnlineRecordAdapter(datalist);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    // For later pages the rows are added to the list the adapter
                                    // already holds, and then a full redraw is requested.
                                    for (int i = 0; i < bean.list.size(); i++) {
                                        datalist.add(bean.list.get(i));
                                    }
                                    adapter.notifyDataSetChanged();

                                }

                                // The count and money labels are refreshed from every successful
                                // response, whatever page it was for.
                                text_ordernum.setText(bean.page.num);
                                text_money.setText(bean.money);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This is outside the try, so the indicators stop even when parsing or
                        // binding throws.
                        OnLoadFinish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures only stop the indicators; the list and labels keep
                        // their previous contents.
                        OnLoadFinish();
                    }

                });
    }

    /**
     * Ends both the footer and the header animation, so one call covers whichever gesture began
     * the load.
     */
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * Shows a bottom sheet for choosing only a year and month, limited to 1999 through 2099.
     */
    public void onYearMonthPicker() {
        // mode 1: year and month only
        DatePicker picker = new DatePicker(activity, DatePicker.YEAR_MONTH);
        picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.coloeTextHint));
        picker.setLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.colorWhiteText));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorWhiteText));
        picker.setRangeStart(1999, 1, 1);
        picker.setRangeEnd(2099, 12, 31);
        // The picker opens on the month that is currently selected; parseInt turns "03" into 3.
        picker.setSelectedItem(Integer.parseInt(year), Integer.parseInt(month));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String select_year, String select_month) {
                // A new month restarts paging at 1, so the old month's rows are replaced and not
                // mixed in.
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
     * Two-button dialog that shows the phone number: the left button only closes it, and the right
     * one closes it and dials.
     */
    private void NormalDialogStyleTwo(final String phone) {
        final NormalDialog dialog = new NormalDialog(activity);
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
                        // Without CALL_PHONE the call is not placed; the permission is requested
                        // with code 1, and the user must tap dial again once it is granted.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                });

    }


}
