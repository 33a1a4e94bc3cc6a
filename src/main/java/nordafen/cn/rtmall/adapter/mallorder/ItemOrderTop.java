/*
 * Header row of an order list. It is not clickable, and each getView call inflates a new view from
 * the order-top layout with no parent, so its size comes from the FrameLayout that MyAdapter adds
 * it to.
 */
package nordafen.cn.rtmall.adapter.mallorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.callback.OrderContent;

/**
 * 订单头部
 */
public class ItemOrderTop implements OrderContent {

    @Override
    public int getLayout() {
        return R.layout.mall_order_top;
    }

    @Override
    public boolean isClickAble() {
        return false;
    }

    @Override
    public View getView(Context mContext, View convertView, LayoutInflater inflater) {
        return LayoutInflater.from(mContext).inflate(getLayout(), null);
    }
}
