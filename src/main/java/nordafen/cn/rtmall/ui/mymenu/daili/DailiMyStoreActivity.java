/*
 * Lists the stores under the signed-in agent as pages of 10, with pull-to-refresh and pull-up
 * loading. A page-1 response builds a fresh adapter, and later pages are appended to it. Tapping a
 * row's phone text opens a confirm dialog that places a call through ACTION_CALL, but only when
 * CALL_PHONE is already granted (else it asks for it). A failed later page is asked for again by
 * the next load-more. Tapping a row hides its content area. Both the refresh listener
 * and the network callback share the page, token, datalist and adapter fields.
 */
package nordafen.cn.rtmall.ui.mymenu.daili;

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
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.DaiLiMyStoreAdapter2;
import nordafen.cn.rtmall.model.DailiStore;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

public class DailiMyStoreActivity extends AppCompatActivity{
    @BindView(R.id.toolbar19)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DaiLiMyStoreAdapter2 adapter;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Starts at 1, so the first automatic load takes the page-1 path that creates the adapter.
     */
    private int page = 1;
    ArrayList<MultiItemEntity> res = new ArrayList<>();
    /**
     * Backs the phone lookup in the child-click handler, which indexes it by the clicked position.
     */
    List<DailiStore.Data> datalist = new ArrayList<>();
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daili_mystores);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        SharedPreferences loginSP = getSharedPreferences("user", MODE_PRIVATE);
        token = loginSP.getString("token", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));


        // Only clicks on text_phone are handled; clicks on other child views fall through the
        // switch.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                   case R.id.text_phone:  //点击电话的时候
                       NormalDialogStyleTwo(datalist.get(position).mobile_phone);
                        break;
                }
            }
        });

        // Only hides the row's content area. Nothing here shows it again, so a hidden row stays
        // hidden until the adapter rebuilds it.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LinearLayout theLinear = (LinearLayout) view.findViewById(R.id.layout_content);
                // 点击条目时隐藏其内容区域
                theLinear.setVisibility(View.GONE);
            }
        });


        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
               initGetdata();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page = page+1;
               initGetdata();
            }
        });
        initGetdata();
    }

    /**
     * The adapter is not created in initView. It exists only after the first page-1 response, and
     * the load-more branch relies on that.
     */
    private void initGetdata() {
        OkGo.<String>post(Constant.agenpany)
                .params("token", token)
                .params("limit", 10)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DailiStore bean;
                        try {
                            bean = new Gson().fromJson(s, DailiStore.class);
                            if("n".equals(bean.status)){
                                if (page > 1) page--;
                                ToastUtil.showShort(DailiMyStoreActivity.this,bean.msg);
                            }else{
                                // A new adapter and a new setAdapter call replace whatever was
                                // showing, which resets the list to the server's first page.
                                if (page ==1) {
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter = new DaiLiMyStoreAdapter2(datalist);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    // Appends the page to datalist, the adapter's own list, then
                                    // asks the RecyclerView to redraw.
                                    for (int i = 0; i< bean.list.size(); i++){
                                        datalist.add(bean.list.get(i));
                                    }
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        } catch (Exception e) {
                            if (page > 1) page--;
                            e.printStackTrace();
                        }
                        // Placed after the try so the spinner stops even when the status is "n" or
                        // parsing throws.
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

    public void onLoad() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * The dialog has two buttons. The text "取消" means cancel and just dismisses; "拨号" means dial,
     * and it dismisses and then tries the call.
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
                new OnBtnClickL() {//取消操作
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {//拨号
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Builds a "tel:" URI from the raw phone string, so a number like
                        // 13800000000 becomes tel:13800000000.
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        // ACTION_CALL needs CALL_PHONE. Without that permission the dial button
                        // closes the dialog and asks for it.
                        if (ActivityCompat.checkSelfPermission(DailiMyStoreActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(DailiMyStoreActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                }
        );
    }
}
