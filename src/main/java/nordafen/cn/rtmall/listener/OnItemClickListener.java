/*
 * Callback that receives the index of a clicked item.
 */
package nordafen.cn.rtmall.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
