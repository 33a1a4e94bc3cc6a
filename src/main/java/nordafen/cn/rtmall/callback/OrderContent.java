/*
 * Contract for one piece of an order list item: the layout it uses, whether it responds to taps,
 * and the view it builds.
 */
package nordafen.cn.rtmall.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

//所有订单的布局的父类
public interface OrderContent {

    /**
     * 传入的item布局的Layout
     */
    int getLayout();

    /**
     * 传入的item布局是否可以点击
     */
    boolean isClickAble();

    /**
     * Builds this piece's view; ItemOrderBottom ignores both convertView and the given inflater.
     */
    View getView(Context mContext, View convertView, LayoutInflater mInflater);
}
