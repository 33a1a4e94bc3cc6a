// Stand-in for FlycoTabLayout's CommonTabLayout: one equal-width tab per CustomTabEntity, showing
// its title under its selected/unselected icon.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty list just leaves the bar with no tabs here, and a null one fails in the loop; the
     * library's CommonTabLayout throws IllegalStateException for either.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        removeAllViews();
        for (CustomTabEntity entity : tabEntities) {
            TextView tab = addTab(entity.getTabTitle(), true);
            tab.setTextSize(12);
        }
    }

    @Override
    void updateTab(TextView tab, int position, boolean selected) {
        super.updateTab(tab, position, selected);
        CustomTabEntity entity = tabEntities.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
