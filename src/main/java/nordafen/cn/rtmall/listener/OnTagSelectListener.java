/*
 * Callback that gets a FlowTagLayout and the indices of its selected tags.
 */
package nordafen.cn.rtmall.listener;

import java.util.List;

import nordafen.cn.rtmall.view.FlowTagLayout;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}
