/*
 * Shows a mixed list of order rows using one holder type. Every holder is an empty FrameLayout
 * that fills the width, and binding fills it with whatever view that position's OrderContent
 * builds.
 */
package nordafen.cn.rtmall.adapter.mallorder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import nordafen.cn.rtmall.callback.OrderContent;

/**
 * 订单列表：每一行是订单头、订单中的商品或订单底部，各自给出自己的视图
 */
public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<OrderContent> list;

    public MyAdapter(Activity activity, List<OrderContent> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        frame.removeAllViews();
        // Passing null as convertView makes each OrderContent inflate a new view. The
        // removeAllViews call above stops views from earlier positions piling up in a recycled
        // frame.
        frame.addView(list.get(position).getView(activity, null, LayoutInflater.from(activity)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
