// Stand-in for FlycoTabLayout's SegmentTabLayout: a segmented bar of equal-width text tabs, the
// current one filled.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colours and the frame are fixed here and not read from the layout attributes, as the
        // library's SegmentTabLayout does.
        selectColor = 0xff222831;
        unselectColor = Color.WHITE;
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, Color.WHITE);
        setBackground(frame);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (String title : titles) {
            addTab(title, true);
        }
    }

    @Override
    void updateTab(TextView tab, int position, boolean selected) {
        super.updateTab(tab, position, selected);
        tab.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
    }
}
