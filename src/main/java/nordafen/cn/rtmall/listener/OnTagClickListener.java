/*
 * Callback for a tap on one tag view in a FlowTagLayout, with that tag's index.
 */
package nordafen.cn.rtmall.listener;

import android.view.View;

import nordafen.cn.rtmall.view.FlowTagLayout;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
