// Stand-in for FlycoDialog's NormalDialog: an alert dialog with an optional title, a content text
// and one to three Buttons (left, middle, right); a button without a listener dismisses.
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

    /**
     * Any number of texts is accepted here, whereas the library throws IllegalStateException
     * unless one to three are given.
     */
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

    /**
     * Any number of listeners is accepted here, whereas the library throws IllegalStateException
     * unless one to three are given.
     */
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
                root.addView(line(titleLineColor), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));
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
        root.addView(line(dividerColor), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // Buttons are laid out left, middle, right: btnNum 1 shows the middle one, 2 left and
        // right, 3 all. One text or listener goes to the middle, two to left and right, three to
        // left, right and middle.
        String[] texts = {"取消", "继续", "确定"};
        if (btnTexts != null) place(btnTexts, texts);
        LinearLayout bar = new LinearLayout(mContext);
        for (int i = 0; i < 3; i++) {
            if (btnNum == 1 ? i != 1 : btnNum == 2 && i == 1) continue;
            if (bar.getChildCount() > 0) {
                bar.addView(line(dividerColor), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            final int slot = i;
            Button button = new Button(mContext);
            button.setText(texts[i]);
            button.setTextSize(btnTextSizes[Math.min(i, btnTextSizes.length - 1)]);
            button.setTextColor(btnTextColors[Math.min(i, btnTextColors.length - 1)]);
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
            press.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            button.setBackground(press);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are often set after show(), so they are placed at the click.
                    OnBtnClickL[] clicks = new OnBtnClickL[3];
                    place(listeners, clicks);
                    OnBtnClickL click = clicks[slot];
                    if (click != null) {
                        click.onBtnClick();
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

    /** Puts the values given for the buttons into their slots (left, middle, right). */
    private static <T> void place(T[] given, T[] slots) {
        if (given.length == 1) {
            slots[1] = given[0];
        } else if (given.length >= 2) {
            slots[0] = given[0];
            slots[2] = given[1];
            if (given.length >= 3) slots[1] = given[2];
        }
    }

    private View line(int color) {
        View line = new View(mContext);
        line.setBackgroundColor(color);
        return line;
    }
}
