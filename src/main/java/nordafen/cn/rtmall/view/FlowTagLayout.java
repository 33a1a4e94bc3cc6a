package nordafen.cn.rtmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tag layout that the tag listeners (listener/OnTagClickListener, OnTagSelectListener) name.
 * No screen lays it out, so it is a plain horizontal layout.
 */
public class FlowTagLayout extends LinearLayout {

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
