/*
 * Hosts three fragment pages in a pager that cannot be swiped, so only the bottom tab bar switches
 * pages. onCreate binds the views, then initView builds the pages and the matching tab entries,
 * and the tab listener moves the pager. When an activity result with code 1 arrives, the activity
 * hands result 2 to its own caller and closes.
 */
package nordafen.cn.rtmall.ui.mymenu.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.TabAdapter;
import nordafen.cn.rtmall.model.TabEntity;
import nordafen.cn.rtmall.ui.mymenu.personal.fragment.FinanceFragment;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.MyFragment;
import nordafen.cn.rtmall.ui.mymenu.store.fragment.MyStoreFramgent;
import nordafen.cn.rtmall.view.NoScrollViewPager;

/**
 * 店铺中心
 */
public class StoreMenuActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    NoScrollViewPager mPager;
    @BindView(R.id.layout_tab)
    CommonTabLayout mTabLayout;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * mTitles, mIconUnselectIds and mIconSelectIds are parallel arrays, so index i of each
     * describes tab i. initView must add the fragments to mFragments in the same order, or tabs
     * and pages fall out of step.
     */
    private String[] mTitles = {"店铺", "我的", "财务"};
    private int[] mIconUnselectIds = {R.mipmap.dban_dpjwx, R.mipmap.dban_wdwx, R.mipmap.dban_gscwx};
    private int[] mIconSelectIds = {R.mipmap.dban_dpjxz, R.mipmap.dban_wdxz, R.mipmap.dban_gscxz};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_menu);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // With swiping off, the page changes only through the tab listener below, which keeps the
        // selected tab and the shown page in step.
        mPager.setNoScroll(true);
        // A limit of 3 covers both other pages, so all three fragments stay alive while the user
        // switches tabs.
        mPager.setOffscreenPageLimit(3);
        mFragments.add(MyStoreFramgent.getInstance(this));
        mFragments.add(MyFragment.getInstance(this));
        mFragments.add(FinanceFragment.getInstance(this));
        mPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mFragments));
        for (int i = 0; i < mTitles.length; i++) {
            // Each entry gets title i, then the selected icon, then the unselected icon. For
            // example, tab 0 gets dban_dpjxz and then dban_dpjwx.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {          //设置中退出登录
            // Result 2 lets this screen's caller react in turn, and finish then closes this
            // screen.
            setResult(2);
            finish();
        }
    }
}
