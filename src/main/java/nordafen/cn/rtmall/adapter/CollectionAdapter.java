/*
 * Binds a list of favourite goods to swipe-menu rows. Each row shows the name, the price with "￥"
 * in front, and a thumbnail loaded through Glide with morendmt as both placeholder and error
 * image. SwipeMenuAdapter first asks onCreateContentView for the bare row view and then passes the
 * view to onCompatCreateViewHolder. A tap goes from the row view to its holder, which reports the
 * adapter position to the listener stored on this adapter and handed to the holder at bind time.
 */
package nordafen.cn.rtmall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.listener.OnItemClickListener;
import nordafen.cn.rtmall.model.Collection;

/*
说明：我的收藏商品列表适配器
 */
public class CollectionAdapter extends SwipeMenuAdapter<CollectionAdapter.DefaultViewHolder> {

    /**
     * Only a reference is kept, so later changes to the caller's list appear once the adapter is
     * notified.
     */
    private List<Collection.Data> dataList;
    private OnItemClickListener mOnItemClickListener;

    public CollectionAdapter(List<Collection.Data> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // Set again on every bind because holders are reused and the adapter's listener may have
        // been replaced since the holder was created.
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.text_name.setText(dataList.get(position).name);
        // For example, shop_price "25.00" is shown as "￥25.00".
        holder.text_price.setText("￥" + dataList.get(position).shop_price);
        Glide.with(holder.itemView.getContext()).load(dataList.get(position).thumb)
                .placeholder(R.mipmap.morendmt).error(R.mipmap.morendmt).into(holder.image_goods);
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image_goods;
        TextView text_name;
        TextView text_price;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image_goods = (ImageView) itemView.findViewById(R.id.image_goods);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_price = (TextView) itemView.findViewById(R.id.text_price);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is read at tap time, so it follows moves in the list; while a row
                // is being removed it can be RecyclerView.NO_POSITION (-1), and that value is
                // passed on unchanged.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
