/*
 * Reserves a thin strip on the right and bottom of each item and paints it grey in onDraw, so
 * neighbouring cells share one line between them.
 */
package nordafen.cn.rtmall.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grey 1px lines below and to the right of every item, for lists and grids alike.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public DividerGridItemDecoration(Context context) {
        paint.setColor(0xFFE5E5E5);
        // The width is half a density unit rounded, with at least 1 pixel. Density 3 gives 2 px
        // because 1.5 rounds up, and density 1 gives 1 px.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets apply only to the right and bottom, so the first row and column get no line
        // above or to the left.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // The bottom strip runs size pixels past right, so it meets the right-hand strip at
            // the corner without leaving a gap.
            c.drawRect(left, bottom, right + size, bottom + size, paint);
            c.drawRect(right, top, right + size, bottom, paint);
        }
    }
}
