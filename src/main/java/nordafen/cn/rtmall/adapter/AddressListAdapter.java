/*
 * Shows the user's delivery addresses in a swipe-menu RecyclerView. onCreateContentView inflates
 * address_list_item, onCompatCreateViewHolder wraps it in a DefaultViewHolder, and
 * onBindViewHolder fills in the name, the phone and a joined address, and marks the default entry.
 * On every bind, the adapter passes its click listener to the holder, and the holder reports taps
 * by adapter position.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.listener.OnItemClickListener;
import nordafen.cn.rtmall.model.AddressList;

/*
说明：用户收货地址明细适配器
 */
public class AddressListAdapter extends SwipeMenuAdapter<AddressListAdapter.DefaultViewHolder> {

    /**
     * This is the caller's own list reference, not a copy, and every bind reads it directly.
     */
    private List<AddressList.Data> dataList;
    private OnItemClickListener mOnItemClickListener;
    Activity activity;

    public AddressListAdapter(List<AddressList.Data> dataList, Activity activity) {
        this.dataList = dataList;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a NullPointerException.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // Set on every bind, so a recycled holder picks up the current listener whenever it is
        // rebound.
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.text_name.setText(dataList.get(position).address_name);
        holder.text_phone.setText(dataList.get(position).mobile);

        // Province, city, district and street are joined with no separator; for example A, B, C
        // and D show as ABCD.
        holder.text_address.setText(dataList.get(position).province_name + dataList.get(position).city_name + dataList.get(position).district_name + dataList.get(position).address);
        // Status "1" marks the default address, which gets the divider colour and a visible label.
        // Any other value, including null, gets white and a hidden label. Both branches set both
        // properties, so a recycled row never keeps the previous row's look.
        if ("1".equals(dataList.get(position).status)) {
            //有默认
            holder.layout_background.setBackgroundColor(activity.getResources().getColor(R.color.colorDivide));
            holder.text_status.setVisibility(View.VISIBLE);
        } else {
            holder.layout_background.setBackgroundColor(activity.getResources().getColor(R.color.colorWhiteText));
            // INVISIBLE rather than GONE keeps the label's space, so default and other rows share
            // one layout.
            holder.text_status.setVisibility(View.INVISIBLE);
        }

    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout_background;
        TextView text_status;
        TextView text_name;
        TextView text_phone;
        TextView text_address;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            layout_background = (LinearLayout) itemView.findViewById(R.id.layout_background);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_phone = (TextView) itemView.findViewById(R.id.text_phone);
            text_address = (TextView) itemView.findViewById(R.id.text_address);
            text_status = (TextView) itemView.findViewById(R.id.text_status);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        /**
         * The position is read at tap time and can be RecyclerView.NO_POSITION (-1) while the item
         * is being removed; that value is passed on unchanged.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
