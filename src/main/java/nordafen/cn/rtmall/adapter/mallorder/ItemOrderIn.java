/*
 * One goods row of an order list. It reports itself as clickable, and when MyAdapter binds it, it
 * inflates a new view from the order-content layout with no parent, without using the convertView
 * or inflater it is given.
 */
package nordafen.cn.rtmall.adapter.mallorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.callback.OrderContent;
import nordafen.cn.rtmall.model.OrderGoods;

/**
 * 订单中的一件商品
 */
public class ItemOrderIn implements OrderContent {

    private OrderGoods orderGoods;

    public ItemOrderIn(OrderGoods orderGoods) {
        this.orderGoods = orderGoods;
    }

    @Override
    public int getLayout() {
        return R.layout.mall_order_content;
    }

    @Override
    public boolean isClickAble() {
        return true;
    }

    @Override
    public View getView(Context mContext, View convertView, LayoutInflater inflater) {
        return LayoutInflater.from(mContext).inflate(getLayout(), null);
    }
}
