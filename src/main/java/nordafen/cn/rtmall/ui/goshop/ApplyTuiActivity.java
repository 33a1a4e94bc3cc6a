/*
 * Return-request screen: a toolbar whose back arrow acts like the system back button, above a
 * vertical list bound to ApplyTuiAdapter.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.ApplyTuiAdapter;
import nordafen.cn.rtmall.model.ApplyTui;

/**
 * 申请退货
 */
public class ApplyTuiActivity extends AppCompatActivity {

    @BindView(R.id.toolbar7)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Starts empty; this is the list instance handed to the adapter below.
     */
    private List<ApplyTui.Data> datalist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tui);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Hides the built-in title and shows the up arrow; the arrow's click is routed to
        // onBackPressed just below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The default vertical orientation gives one return-request row per line.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed in as well as the list, so the adapter can reach the activity's
        // context.
        recyclerView.setAdapter(new ApplyTuiAdapter(datalist, this));
    }
}
