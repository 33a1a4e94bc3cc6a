/*
 * Shows a paged list of records fetched from Constant.yewlists, with pull-to-refresh and
 * load-more, and lets the user phone the number of a listed entry. onCreate binds the views and
 * calls initView, which sets up the list, the refresh header and footer, reads the stored token
 * and sends the first request. initGetdata posts the token, page and a limit of 10. Its callback
 * reads the shared page field to decide whether the response replaces datalist or extends it.
 * onLoad stops whichever refresh or load indicator is running, and tapping an item's call icon
 * opens a dialog that can start a phone call.
 */
package nordafen.cn.rtmall.ui.mymenu.daili;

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

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.DaiLiErAdapter;
import nordafen.cn.rtmall.model.DaiLiErList;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

public class ErDaiListActivity extends AppCompatActivity {

    /**
     * Read once in initView from the "user" preferences, with an empty string when nothing is
     * stored, and sent unchanged with every request.
     */
    private String token;
    /**
     * A 1-based page index shared by the refresh listener and the response handler.
     * Pull-to-refresh resets it to 1 and load-more increments it before sending, and a failed
     * later page takes it back. The callback reads it when the response arrives to choose between
     * replacing and appending.
     */
    private int page = 1;
    private DaiLiErAdapter adapter;
    /**
     * Backs the adapter and is indexed by the child-click listener, so positions in the list must
     * match positions here. A page-1 response replaces this reference with the response's own
     * list.
     */
    private List<DaiLiErList.Data> datalist = new ArrayList<>();


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erdaili_list);
        // Must run after setContentView so the @BindView fields exist before initView touches
        // them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after setSupportActionBar has installed the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        adapter = new DaiLiErAdapter(this,datalist);
        recyclerView.setAdapter(adapter);
        // Only clicks on the image_call child are handled; any other child id falls through the
        // switch and is ignored. The position argument indexes datalist to find the phone number.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_call:
                        NormalDialogCustomAttr(datalist.get(position).phone);
                        break;
                }
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        // An ARGB int whose alpha byte is ff, so the header text is fully opaque.
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView bottomView = new LoadingView(this);
        refreshLayout.setBottomView(bottomView);
        SharedPreferences sharedPreferences1 = getSharedPreferences("user", MODE_PRIVATE);
        token = sharedPreferences1.getString("token", "");
        // Refresh restarts from page 1, and load-more asks for the next page. For example, after
        // the first load (page 1), one load-more sends page 2 and a second sends page 3.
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
        // The first fetch runs with the initial page of 1, so its response takes the replace
        // branch.
        initGetdata();
    }

    private void initGetdata() {
        OkGo.<String>post(Constant.yewlists)
                .params("token", token)
                .params("limit",10)
                .params("page",page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // Any exception while parsing or applying the response is caught and
                        // printed. Control still reaches onLoad, so the indicators always stop.
                        try {
                            DaiLiErList bean = new Gson().fromJson(data, DaiLiErList.class);
                            // Only a status of exactly "n" is treated as a failure; the server
                            // message is shown as a toast and the list is left as it was. Any
                            // other status, including null, is handled as success.
                            if("n".equals(bean.status)){
                                if (page > 1) page--;
                                ToastUtil.showShort(ErDaiListActivity.this,bean.msg);
                            }else {
                                // On page 1 the list is swapped for the response's list and handed
                                // to the adapter as new data. On later pages the items are
                                // appended to datalist, which the adapter holds.
                                if (page == 1) {
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter.setNewData(datalist);
                                } else {
                                    for (int i = 0; i < bean.list.size(); i++) {
                                        datalist.add(bean.list.get(i));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            if (page > 1) page--;
                            e.printStackTrace();
                        }
                        // Called on both the success and error paths, so the spinner stops whether
                        // the request succeeded, failed or threw while parsing.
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
     * Both finish calls are made because the same callback serves refresh and load-more, and this
     * method does not track which one started the request.
     */
    public void onLoad() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * Builds a centred, titleless dialog that shows the phone number, with a width of 80% of the
     * screen and a fade in and out. Its first button only dismisses the dialog. Its second button
     * builds a tel: ACTION_CALL intent.
     */
    private void NormalDialogCustomAttr(final String phone) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(8)
                .content(phone)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#6b6b6b"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnText("取消", "拨号")
                .btnTextColor(Color.parseColor("#6b6b6b"), Color.parseColor("#6b6b6b"))
                .btnPressColor(Color.parseColor("#949494"))
                .widthScale(0.8f)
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
                        Intent intent=new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" +phone);
                        intent.setData(data);
                        // ACTION_CALL dials directly, which needs CALL_PHONE. startActivity is
                        // reached only when that permission is already granted; else it is asked for.
                        if (ActivityCompat.checkSelfPermission(ErDaiListActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ErDaiListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            startActivity(intent);
                        }
                    }
                }
        );
    }
}
