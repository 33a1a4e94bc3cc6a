// Stand-in for FlycoTabLayout's SlidingTabLayout: a scrollable row of tabs titled by a ViewPager's
// page titles; clicking a tab turns the pager, turning the pager selects the tab.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip strip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context, null) {
            @Override
            public void setCurrentTab(int currentTab) {
                super.setCurrentTab(currentTab);
                if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
                    viewPager.setCurrentItem(currentTab);
                }
                View tab = getChildAt(currentTab);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() - (SlidingTabLayout.this.getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        };
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null pager or a pager without an adapter fails here with a NullPointerException, unlike
     * the library's SlidingTabLayout, which throws IllegalStateException for either.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            strip.addTab(adapter.getPageTitle(i), false);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                strip.setCurrentTab(position);
            }
        });
        strip.setCurrentTab(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int currentTab) {
        strip.setCurrentTab(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.setOnTabSelectListener(listener);
    }
}
