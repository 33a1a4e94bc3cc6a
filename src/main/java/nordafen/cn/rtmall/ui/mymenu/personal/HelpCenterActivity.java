/*
 * Shows a list of help topics fetched from the server and opens the tapped topic's link in
 * WebActivity. onCreate binds the views and sets up the toolbar. initView then wires back
 * navigation and list clicks, and starts a single GET request. Its response replaces dataList and
 * installs a new adapter. The click handler reads from dataList, so each tap resolves against the
 * list stored by the latest successful response.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.HelpcenterAdapter;
import nordafen.cn.rtmall.model.HelpCenter;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

public class HelpCenterActivity extends AppCompatActivity {
    @BindView(R.id.toolbar8)
    Toolbar toolbar;
    @BindView(R.id.help_list)
    RecyclerView help_list;
    private HelpcenterAdapter adapter;
    /**
     * Starts empty and is replaced, not appended to, when a response arrives. Until then the
     * RecyclerView has no adapter and no rows to tap.
     */
    List<HelpCenter.Data> dataList=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is usable here only because setSupportActionBar ran on the line
        // before.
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
        help_list.setLayoutManager(new LinearLayoutManager(this));
        help_list.addItemDecoration(new DividerGridItemDecoration(this));
        // Position i indexes dataList directly. This matches the adapter because the adapter is
        // built from that same list and adds no header rows. The row's title and link are passed
        // to WebActivity as the "title" and "link" extras.
        help_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent=new Intent();
                intent.setClass(HelpCenterActivity.this,WebActivity.class);
                intent.putExtra("title",dataList.get(i).title);
                intent.putExtra("link",dataList.get(i).linkurl);
                startActivity(intent);
            }
        });
        initGetData();
    }

    private void initGetData() {
        // Sends issub=1 with no paging parameters, so one response fills the whole list.
        OkGo.<String>get(Constant.getAboutcat)
                .params("issub","1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                        HelpCenter bean = new Gson().fromJson(s, HelpCenter.class);
                        // A status of "n" means the server refused the request. Its msg is toasted
                        // and any previous list stays on screen.
                        if ("n".equals(bean.status)) {
                            ToastUtil.showShort(HelpCenterActivity.this, bean.msg);
                        }  else {
                            dataList=bean.list;
                            adapter = new HelpcenterAdapter(dataList);
                            help_list.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                });
    }
}
