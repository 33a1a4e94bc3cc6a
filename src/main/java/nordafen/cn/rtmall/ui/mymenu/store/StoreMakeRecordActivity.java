/*
 * Shows two record lists in a pager that the user cannot swipe, switched only through the
 * segmented tabs inside the toolbar. Tab 0, titled "线下做单", shows MakeRecordUnLineFragment, and tab
 * 1 shows MakeRecordFragment. Pages and titles are matched by index, so mFragments and mTitles
 * must be kept in the same order.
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
import nordafen.cn.rtmall.ui.mymenu.store.fragment.MakeRecordFragment;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.MakeRecordUnLineFragment;
import nordafen.cn.rtmall.view.NoScrollViewPager;

public class StoreMakeRecordActivity extends AppCompatActivity {

    //申明控件
    private Activity activity;
    @BindView(R.id.scrollView_Record)
    NoScrollViewPager mPager;
    /**
     * Not bound by ButterKnife; initView looks it up inside the toolbar.
     */
    SegmentTabLayout mTabLayout;
    @BindView(R.id.toolbar16)
    Toolbar toolbar;
    //申明数据
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {
            "线下做单",
            "积分做单",
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_makerecord);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This must be set before initView, which passes it to both fragment factories.
        activity = this;
        initView();
    }

    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTabLayout = (SegmentTabLayout) toolbar.findViewById(R.id.tl_4);

        // With swiping disabled, the tab listener is the only way to change pages.
        mPager.setNoScroll(true);

        mFragments.add(MakeRecordUnLineFragment.getInstance(activity));
        mFragments.add(MakeRecordFragment.getInstance(activity));
        mPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mFragments));

        mTabLayout.setTabData(mTitles);
        // Selecting tab 0 matches the pager's initial item 0.
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int tabPosition) {
                // Moves both the tab highlight and the pager to the same index, keeping them in
                // step.
                mTabLayout.setCurrentTab(tabPosition);
                mPager.setCurrentItem(tabPosition);
            }

            @Override
            public void onTabReselect(int tabPosition) {

            }
        });
    }
}
