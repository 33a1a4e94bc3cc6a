/*
 * A runnable posted on the view's own handler advances index and re-posts itself, so the titles
 * cycle until stopAutoScroll removes it. setTextList resets to the first title, and
 * startAutoScroll must follow it. Only a list of two or more titles starts the cycle.
 */
package nordafen.cn.rtmall.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * One-line news ticker: shows the titles of setTextList one after another, changing every 3 s while
 * auto scroll is on. A tap reports the index of the title on show.
 */
public class AutoScrollTextView extends AppCompatTextView {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final long INTERVAL = 3000;
    private List<String> textList;
    private int index;
    private OnItemClickListener itemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps back to the start, so with 3 titles index runs 0, 1, 2, 0.
            index = (index + 1) % textList.size();
            setText(textList.get(index));
            // Re-posting itself keeps the cycle going until startAutoScroll or stopAutoScroll
            // cancels it with removeCallbacks.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && textList != null && !textList.isEmpty()) {
                    itemClickListener.onItemClick(index);
                }
            }
        });
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
        index = 0;
        // The first title appears at once, so a one-item list is still shown even though it never
        // changes.
        setText(textList.isEmpty() ? "" : textList.get(0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void startAutoScroll() {
        // Removing any pending runnable first stops repeated calls from stacking several
        // runnables, which would make the titles change faster.
        removeCallbacks(next);
        // A single title has nothing to rotate to, so no runnable is posted.
        if (textList != null && textList.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }
}
