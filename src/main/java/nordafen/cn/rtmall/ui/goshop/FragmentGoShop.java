/*
 * Builds the shop tab: one page per goods category fetched from the server, each a
 * FragmentGoShopDetail for that category's id, in a ViewPager linked to a SlidingTabLayout.
 * Loading is lazy: setUserVisibleHint starts the category request only once the view exists, the
 * fragment is visible and nothing has been loaded yet; a hint that came before the view starts it at
 * the end of onCreateView. When the response arrives, mMenuItems,
 * namelist and mTitles are filled in that order, then initGetView creates the pages. Page order
 * and title order therefore both follow the category order. The search bar opens SearchActivity.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.GoodSorts;
import nordafen.cn.rtmall.ui.goshop.fragment.FragmentGoShopDetail;
import nordafen.cn.rtmall.ui.homepage.SearchActivity;
import nordafen.cn.rtmall.utils.Constant;

public class FragmentGoShop extends Fragment {
    String TAG = "FragmentGoShop";
    @BindView(R.id.layout_tab)
    SlidingTabLayout layout_tab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.layout_sousuo)
    RelativeLayout layout_sousuo;
    private View v;
    /**
     * The Activity passed to getInstance, taken again in onCreateView when the system recreates the
     * fragment. It is used as the context for the detail pages and the search intent.
     */
    private Activity activity;

    /**
     * Set before the request is sent, so another visibility change while the request is in flight
     * does not start a second one.
     */
    private boolean isLoad = false;
    /**
     * Becomes true in onCreateView; until then a visible hint does not trigger a load.
     */
    private boolean isViewCreated = false;
    /**
     * mFragments, mTitles, namelist and mMenuItems line up by index: entry i of each belongs to
     * category i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    /**
     * Only ever appended to. isLoad limits loading to once per instance, so names are not added
     * twice.
     */
    private ArrayList<String> namelist = new ArrayList<>();
    private MyPagerAdapter adapter;
    private List<GoodSorts.Data> mMenuItems = new ArrayList<>();

    /**
     * Creates the fragment and stores the caller's Activity directly in the field.
     */
    public static FragmentGoShop getInstance(Activity activity) {
        FragmentGoShop sf = new FragmentGoShop();
        sf.activity = activity;
        return sf;
    }

    /**
     * Loads only when all three hold. Example: if the hint turns true before onCreateView,
     * isViewCreated is false and that call loads nothing; onCreateView then starts the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated && getUserVisibleHint() && !isLoad) { // 判断布局文件是否加载完成
            isLoad = true;
            initGetData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with a null parent, so the root's layout parameters are not taken from a
        // container.
        v = inflater.inflate(R.layout.a_fragment_goshop, null);
        ButterKnife.bind(this, v);
        // Marks the view as ready; a visible hint that came before the view starts the load here.
        isViewCreated = true;
        initView();
        if (getUserVisibleHint() && !isLoad) {
            isLoad = true;
            initGetData();
        }
        return v;
    }

    public void initView() {
    }

    /**
     * Fetches the category list with a plain GET and no parameters, then turns it into tab titles
     * and pages.
     */
    public void initGetData() {
        OkGo.get(Constant.getCategory).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Gson gson = new Gson();
                    GoodSorts bean = gson.fromJson(s, GoodSorts.class);

                    mMenuItems = bean.list;
                    // Example: categories A, B and C give namelist [A, B, C], mTitles of length 3
                    // and, in initGetView, three detail pages.
                    for (int i = 0; i < mMenuItems.size(); i++) {
                        namelist.add(mMenuItems.get(i).name);
                    }
                    mTitles = new String[namelist.size()];
                    namelist.toArray(mTitles);
                    initGetView();
                } catch (Exception e) {

                }
            }

            // Defers to the parent callback only; no message is shown to the user.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Must run after mTitles and mMenuItems are set. It pairs page i with the id of category i,
     * then wires the pager to the tab strip.
     */
    private void initGetView() {
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(FragmentGoShopDetail.getInstance(activity, mMenuItems.get(i).id));
        }

        // Uses the child fragment manager because the pages live inside this fragment.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab strip takes its titles from the pager's adapter, which is why the adapter is set
        // first.
        layout_tab.setViewPager(viewPager);
        layout_tab.setCurrentTab(0);

        layout_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab marks it current and moves the pager to the same index.
                layout_tab.setCurrentTab(position);
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick(R.id.layout_sousuo)
    public void onSearchClick(View v) {
        startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * Serves pages from mFragments and titles from mTitles. It keeps fm so it can show and hide
     * pages in its own transactions.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * The base class adds or reattaches the page, then it is shown, undoing any hide done by
         * destroyItem.
         */
        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        /**
         * Does not call super, so the page is never removed. It is only hidden, which keeps its
         * view and state for when it comes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = mFragments.get(position);
            fm.beginTransaction().hide(fragment).commit();
        }
    }
}
