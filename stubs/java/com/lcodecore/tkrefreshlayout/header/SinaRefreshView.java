// Stand-in for TwinklingRefreshLayout's header.SinaRefreshView: an arrow and a label shown at the
// top while refreshing.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {

    private final ImageView arrow;
    private final TextView label;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        arrow = new ImageView(context);
        addView(arrow);
        label = new TextView(context);
        // The label text is fixed here, whereas the library's SinaRefreshView changes its text and
        // turns its arrow as the pull goes on.
        label.setText("正在刷新...");
        label.setPadding(pad, 0, 0, 0);
        addView(label);
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
