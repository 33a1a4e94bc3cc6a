// Stand-in for FlycoDialog's BubblePopup: shows the given content view in a rounded, coloured
// bubble next to the anchor view.
package com.flyco.dialog.widget.popup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.dialog.widget.popup.base.BasePopup;

public class BubblePopup extends BasePopup<BubblePopup> {
    private final View content;
    private int bubbleColor = 0xbb000000;

    public BubblePopup(Context context, View content) {
        super(context);
        this.content = content;
    }

    public BubblePopup bubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        return this;
    }

    @Override
    public View onCreatePopupView() {
        // The bubble here has no arrow, while the library's BubblePopup draws a triangle that
        // points at the anchor view.
        FrameLayout bubble = new FrameLayout(mContext);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bubbleColor);
        bg.setCornerRadius(dp(5));
        bubble.setBackground(bg);
        bubble.setPadding(dp(5), dp(5), dp(5), dp(5));
        bubble.addView(content);
        return bubble;
    }

    @Override
    public void setUiBeforShow() {
    }
}
