// Stand-in for yanzhenjie's recyclerview-swipe Closeable: the row whose menu item was pressed.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
