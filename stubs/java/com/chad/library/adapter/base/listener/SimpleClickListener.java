// Stand-in for BaseRecyclerViewAdapterHelper 2.x SimpleClickListener: a RecyclerView touch listener
// that turns a tap on a data row into an item click, or into a child click when the tap lands on a
// view registered with BaseViewHolder.addOnClickListener. Positions exclude the header row.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private float downX;
    private float downY;

    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Taps are found only by comparing the ACTION_DOWN and ACTION_UP positions against the touch
     * slop, with no long-press reporting, while the library's listener uses a GestureDetector and
     * also reports long clicks on rows and child views.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            if (Math.abs(e.getX() - downX) <= slop && Math.abs(e.getY() - downY) <= slop) {
                onTap(rv, e.getX(), e.getY());
            }
        }
        return false;
    }

    private void onTap(RecyclerView rv, float x, float y) {
        View row = rv.findChildViewUnder(x, y);
        if (row == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        Rect rect = new Rect();
        for (Integer id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child != null && child.isShown()) {
                child.getDrawingRect(rect);
                rv.offsetDescendantRectToMyCoords(child, rect);
                if (rect.contains((int) x, (int) y)) {
                    onItemChildClick(adapter, child, position);
                    return;
                }
            }
        }
        onItemClick(adapter, row, position);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
