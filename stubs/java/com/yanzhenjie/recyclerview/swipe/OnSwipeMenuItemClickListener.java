// Stand-in for yanzhenjie's recyclerview-swipe OnSwipeMenuItemClickListener: told which menu item of which row was pressed.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
