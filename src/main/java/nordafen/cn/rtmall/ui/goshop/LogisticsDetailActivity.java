/*
 * Shows a logistics screen made of a toolbar with a back arrow, a group of five header text views
 * and a vertical list of logistics entries. onCreate inflates the layout and lets ButterKnife fill
 * the annotated fields. It then installs the toolbar as the action bar and hands off to initView,
 * which wires navigation and the list before initGetData builds the adapter over datalist.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.mallorder.LogiticsDetailAdapter;
import nordafen.cn.rtmall.model.LogisticsDetail;

/**
 * 物流信息
 */
public class LogisticsDetailActivity extends AppCompatActivity {
    /**
     * Loaded in initView from the "user" shared preferences; it is an empty string when no token
     * was stored.
     */
    private String token;//口令

    @BindView(R.id.toolbar7)
    Toolbar toolbar;
    /**
     * Bound in the listed order, so index 0 is text_logCompay and index 4 is text_logStatus.
     */
    @BindViews({R.id.text_logCompay, R.id.text_phone, R.id.text_orderCode, R.id.text_time, R.id.text_logStatus})
    List<TextView> text_logs;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * The list passed to the adapter; entries added to it are what the RecyclerView shows.
     */
    private List<LogisticsDetail.Data> datalist = new ArrayList<LogisticsDetail.Data>();
    private LogiticsDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logisticsdetail);
        // Must run right after setContentView and before anything touches toolbar or recyclerView,
        // which are null until bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        token = getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves exactly like the system back key.
                onBackPressed();
            }
        });

        // The RecyclerView lays out nothing until it has a layout manager, so this is set before
        // the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initGetData();
    }

    private void initGetData() {
        // Placeholder entries until real logistics data is loaded
        for (int i = 0; i < 8; i++) {
            // Each entry is default-constructed, so the adapter receives Data objects with no
            // fields set.
            LogisticsDetail.Data bean = new LogisticsDetail.Data();
            datalist.add(bean);
        }
        adapter = new LogiticsDetailAdapter(datalist);
        recyclerView.setAdapter(adapter);
    }
}
