/*
 * Shows a paged list of invite records under a header that displays a count and an amount passed
 * in by the caller. onCreate reads the money, number and source extras before initView, because
 * initView needs them to fill the header and pick the titles. initView loads the token from the
 * "user" preferences, sets up the refresh layout and fires the first request. After that, the
 * refresh and load-more callbacks adjust page and call initGetData again. Every response,
 * successful or not, ends with OnLoadFinish so the loading indicators stop.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import nordafen.cn.rtmall.adapter.MyInviteAdapter;
import nordafen.cn.rtmall.model.MyInvite;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class MyInviteActivity extends AppCompatActivity {

    @BindView(R.id.toolbar9)
    Toolbar toolbar;
    @BindView(R.id.recyclerView_Invite)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Title view inside the toolbar layout, looked up by hand in initView rather than bound.
     */
    TextView tv_toolbar;
    MyInviteAdapter adapter;
    /**
     * 1-based page number shared by the refresh callbacks and the response handler. The handler
     * checks it to choose between rebuilding and appending, so it must be set before initGetData
     * is called.
     */
    int page=1;
    String token,source;
    /**
     * Inflated once and reused as the adapter's header each time page 1 builds a new adapter.
     */
    private View headerView;
    TextView text_number,text_money,text_title;
    private List<MyInvite.Data> datalist=new ArrayList<>();
    String money,number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvite);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Plain strings from the launching intent, null when the caller did not supply them.
        money=getIntent().getStringExtra("money");
        number=getIntent().getStringExtra("number");
        source=getIntent().getStringExtra("source");
        initView();
    }

    private void initView() {
        SharedPreferences sp ;
        sp=getSharedPreferences("user", Context.MODE_PRIVATE);
        // Falls back to an empty string when no token is stored, and that value is sent with every
        // request unchanged.
        token =sp.getString("token", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_toolbar=toolbar.findViewById(R.id.tv_toolbar);
        //下拉刷新
        SinaRefreshView Refreshheader = new SinaRefreshView(MyInviteActivity.this);
        Refreshheader.setArrowResource(R.mipmap.shuaxin07);
        Refreshheader.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(Refreshheader);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // Inflated with no parent, so it appears on screen only once addHeaderView attaches it on
        // the first successful page.
        headerView = LayoutInflater.from(this).inflate(R.layout.myinvite_header, null);
        text_title=headerView.findViewById(R.id.text_title);
        // Only a source of "1" switches the toolbar and header titles. Any other value, including
        // null, keeps the layout's default text.
        if ("1".equals(source)){
            tv_toolbar.setText("推荐佣金");
            text_title.setText("————   推荐佣金   ————");
        }
        text_number=headerView.findViewById(R.id.text_number);
        text_money=headerView.findViewById(R.id.text_money);
        text_number.setText(number);
        text_money.setText(money);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down resets to the first page so the response handler rebuilds the adapter
                // instead of appending.
                page=1;
                initGetData();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page advances before the request goes out. For example, two load-mores after
                // the first load ask for page 3 with a limit of 10. A failed one steps it back.
                page+=1;
                initGetData();
            }
        });
        initGetData();
    }

    private void initGetData() {
        OkGo.<String>post(Constant.invitelog)
                .params("token", token)
                .params("limit", 10)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            MyInvite bean = new Gson().fromJson(s, MyInvite.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(MyInviteActivity.this, bean.msg);
                                if (page > 1) page--;
                            } else {
                                // Page 1 builds a fresh adapter carrying the header view, so the
                                // header sits above the first row. Later pages append to the
                                // existing adapter, which must already exist from an earlier
                                // page-1 response. A refresh first takes the header out of the
                                // old adapter's header layout.
                                if (page==1){
                                    datalist.clear();
                                    datalist=bean.list;
                                    adapter=new MyInviteAdapter(datalist,MyInviteActivity.this);
                                    if (headerView.getParent() != null) ((ViewGroup) headerView.getParent()).removeView(headerView);
                                    adapter.addHeaderView(headerView);
                                    recyclerView.setAdapter(adapter);
                                }else {
                                    for (int i = 0; i < bean.list.size(); i++) {
                                        datalist.add(bean.list.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (page > 1) page--;
                        }
                        // Runs after a refused status and after a caught exception as well, so the
                        // indicators close in every success-callback path.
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
     * Stops both the footer and the header indicator, so one method serves both refresh and
     * load-more, whichever gesture started the request.
     */
    public void OnLoadFinish(){
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
