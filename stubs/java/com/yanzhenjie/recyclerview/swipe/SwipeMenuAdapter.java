// Stand-in for yanzhenjie's recyclerview-swipe SwipeMenuAdapter: wraps each content view in a row that
// shows the left menu items before it and the right menu items after it, as always-visible buttons.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (!(parent instanceof SwipeMenuRecyclerView) || ((SwipeMenuRecyclerView) parent).menuCreator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        list.menuCreator.onCreateMenu(left, right, viewType);

        MenuRow row = new MenuRow(parent.getContext());
        ViewGroup.LayoutParams clp = content.getLayoutParams();
        int height = clp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : clp.height;
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addItems(row, list, left, SwipeMenuRecyclerView.LEFT_DIRECTION);
        row.addView(content, new LinearLayout.LayoutParams(0, height, 1f));
        addItems(row, list, right, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        return onCompatCreateViewHolder(row, viewType);
    }

    private void addItems(final MenuRow row, final SwipeMenuRecyclerView list, SwipeMenu menu, final int direction) {
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(item.context);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setBackgroundColor(item.backgroundColor);
            button.setGravity(Gravity.CENTER);
            final int menuPosition = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.menuItemClickListener != null) {
                        list.menuItemClickListener.onItemClick(row, list.getChildAdapterPosition(row), menuPosition, direction);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
    }

    // The menu items are always shown, so there is nothing to slide shut.
    private static class MenuRow extends LinearLayout implements Closeable {
        MenuRow(Context context) {
            super(context);
        }

        @Override
        public void smoothCloseMenu() {
        }
    }
}
