/*
 * Hosts three order-record fragments (offline orders, points orders, online orders) in a pager
 * that cannot be swiped, so the segment tab in the toolbar is the only way to switch between them.
 * Tab index i shows the fragment at index i of mFragments.
 */
package nordafen.cn.rtmall.ui.mymenu.store;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.TabAdapter;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.OrderScoreRecordFragment;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.OrderUnLineFragment;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.OrderUpLineFragment;
import nordafen.cn.rtmall.view.NoScrollViewPager;

/**
 *全部积分
 *
 */
public class AllFreeRecordActivity extends AppCompatActivity {

    /**
     * Set in onCreate before initView, because each fragment's getInstance receives it.
     */
    private Activity activity;
    @BindView(R.id.toolbar16)
    Toolbar toolbar;
    @BindView(R.id.scrollView_Record)
    NoScrollViewPager mPager;
    SegmentTabLayout mTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The order must match the order in which fragments are added in initView, or the titles will
     * label the wrong pages.
     */
    private String[] mTitles = {"线下订单", "积分订单", "线上订单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_makerecord);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        initView();
    }

    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTabLayout = (SegmentTabLayout) toolbar.findViewById(R.id.tl_4);
        //设置不可滑动
        mPager.setNoScroll(true);
        mFragments.add(OrderUnLineFragment.getInstance(activity));
        mFragments.add(OrderScoreRecordFragment.getInstance(activity));
        mFragments.add(OrderUpLineFragment.getInstance(activity));
        mPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mFragments));
        mTabLayout.setTabData(mTitles);
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Sets both the tab and the pager to the same index; reselecting the current tab
                // does nothing.
                mTabLayout.setCurrentTab(position);
                mPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
    }
}
