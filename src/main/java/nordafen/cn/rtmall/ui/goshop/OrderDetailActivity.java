/*
 * Shows an order detail screen with a toolbar, eleven text fields, a list and two buttons.
 * onCreate binds the views, installs the toolbar and calls initView. initView reads the token,
 * makes the arrow act as back and gives the list a vertical layout before calling initGetData.
 * Both buttons go to onButtonClick, where the logistics button opens LogisticsDetailActivity.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import nordafen.cn.rtmall.R;

public class OrderDetailActivity extends AppCompatActivity {
    /**
     * Read from the "user" shared preferences in initView, with an empty string as the default.
     */
    String token;//口令
    @BindView(R.id.toolbar7)
    Toolbar toolbar;
    /**
     * Filled in annotation order: index 0 is text_orderCode and index 10 is text_sendtime.
     */
    @BindViews({R.id.text_orderCode, R.id.text_transFree, R.id.text_remainpay, R.id.text_goodsmoney, R.id.text_allFree,
            R.id.text_sendway, R.id.text_sendnum, R.id.text_name, R.id.text_phone, R.id.text_address,
            R.id.text_sendtime})
    List<TextView> text_Contents;//文字填充区域
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Index 0 is btn_lookLog and index 1 is btn_Confirm; these are the same views wired to
     * onButtonClick.
     */
    @BindViews({R.id.btn_lookLog, R.id.btn_Confirm})
    List<Button> buttons;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding has to come before setSupportActionBar, since toolbar is null until this call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();

    }

    private void initView() {
        token = getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initGetData();

    }

    private void initGetData() {

    }

    /**
     * One handler serves both ids, so the switch on getId tells the buttons apart.
     */
    @OnClick({R.id.btn_lookLog, R.id.btn_Confirm})
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_lookLog://查看物流
                // The intent has no extras, so the logistics screen gets nothing about this order
                // from here.
                Intent i = new Intent(this, LogisticsDetailActivity.class);
                startActivity(i);
                break;
            case R.id.btn_Confirm:

                break;
        }
    }
}
