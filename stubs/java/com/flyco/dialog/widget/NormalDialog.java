// Stand-in for FlycoDialog's NormalDialog: an alert dialog with an optional title, a content text
// and one to three Buttons; button i calls the i-th listener given to setOnBtnClickL (or dismisses).
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {
    /** Centred title and content, no line under the title. */
    public static final int STYLE_TWO = 1;

    private int style;
    private String title = "温馨提示";
    private String content;
    private boolean titleShow = true;
    private float titleTextSize = 22;
    private int titleTextColor = 0xff333333;
    private int titleLineColor = 0xff61aedc;
    private int contentTextColor = 0xff383838;
    private int contentGravity = -1;
    private int bgColor = Color.WHITE;
    private float cornerRadius = 3;
    private int dividerColor = 0xffdcdcdc;
    private int btnNum = 2;
    private String[] btnTexts;
    private float[] btnTextSizes = {15f};
    private int[] btnTextColors = {0xff8a8a8a};
    private int btnPressColor = 0xffe3e3e3;
    private OnBtnClickL[] listeners = {};

    public NormalDialog(Context context) {
        super(context);
        widthScale = 0.88f;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public NormalDialog titleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public NormalDialog titleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public NormalDialog titleLineColor(int titleLineColor) {
        this.titleLineColor = titleLineColor;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public NormalDialog bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public NormalDialog cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public NormalDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public NormalDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    public NormalDialog btnTextSize(float... btnTextSizes) {
        this.btnTextSizes = btnTextSizes;
        return this;
    }

    public NormalDialog btnTextColor(int... btnTextColors) {
        this.btnTextColors = btnTextColors;
        return this;
    }

    public NormalDialog btnPressColor(int btnPressColor) {
        this.btnPressColor = btnPressColor;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public View onCreateView() {
        boolean center = style == STYLE_TWO;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp(cornerRadius));
        root.setBackground(bg);

        if (titleShow) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setTextSize(titleTextSize);
            titleView.setTextColor(titleTextColor);
            titleView.setGravity(center ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            titleView.setPadding(dp(15), dp(15), dp(15), center ? 0 : dp(10));
            root.addView(titleView);
            if (!center) {
                root.addView(line(titleLineColor), new LinearLayout.LayoutParams(-1, dp(1)));
            }
        }

        TextView contentView = new TextView(mContext);
        contentView.setText(content);
        contentView.setTextSize(14);
        contentView.setTextColor(contentTextColor);
        contentView.setGravity(contentGravity != -1 ? contentGravity
                : center ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        contentView.setMinHeight(dp(68));
        contentView.setPadding(dp(15), dp(10), dp(15), dp(10));
        root.addView(contentView);
        root.addView(line(dividerColor), new LinearLayout.LayoutParams(-1, 1));

        String[] texts = btnTexts != null ? btnTexts
                : btnNum == 1 ? new String[]{"确定"} : new String[]{"取消", "确定", "继续"};
        LinearLayout bar = new LinearLayout(mContext);
        for (int i = 0; i < btnNum; i++) {
            if (i > 0) {
                bar.addView(line(dividerColor), new LinearLayout.LayoutParams(1, -1));
            }
            final int index = i;
            Button button = new Button(mContext);
            button.setText(texts[Math.min(i, texts.length - 1)]);
            button.setTextSize(btnTextSizes[Math.min(i, btnTextSizes.length - 1)]);
            button.setTextColor(btnTextColors[Math.min(i, btnTextColors.length - 1)]);
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
            press.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            button.setBackground(press);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        root.addView(bar);
        return root;
    }

    private View line(int color) {
        View line = new View(mContext);
        line.setBackgroundColor(color);
        return line;
    }
}
