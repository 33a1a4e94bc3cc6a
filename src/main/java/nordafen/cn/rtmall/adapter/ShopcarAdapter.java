/*
 * Plain RecyclerView adapter for cart items. It inflates shopcar_item rows and shows each item's
 * name and price. The delete icon removes the item from the list. That list is the one the caller
 * passed in, held by reference, so removals also change the caller's list. getItemCount reads its
 * current size on every call.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.Shopcar;
import nordafen.cn.rtmall.utils.ToastUtil;

public class ShopcarAdapter extends RecyclerView.Adapter<ShopcarAdapter.BaseViewHolder> {

    /**
     * The empty ArrayList is replaced by whatever the constructor receives, so the adapter always
     * works on the caller's list object.
     */
    private List<Shopcar.Data> datalist = new ArrayList<>();
    /**
     * Used as the context for inflating rows and for showing toasts.
     */
    Activity activity;

    public ShopcarAdapter(Activity activity, List<Shopcar.Data> datalist) {
        this.activity = activity;
        this.datalist = datalist;
    }

    /**
     * Looks up the row's child views once per holder, so binding a recycled row does not search
     * the view tree again.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView text_title, text_price, text_pre_price;
        private EditText edit_num;
        private Button btn_decrease, btn_add;
        private ImageView image_del;

        public BaseViewHolder(View itemView) {
            super(itemView);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            text_price = (TextView) itemView.findViewById(R.id.text_price);
            text_pre_price = (TextView) itemView.findViewById(R.id.text_pre_price);
            edit_num = (EditText) itemView.findViewById(R.id.edit_num);
            btn_decrease = (Button) itemView.findViewById(R.id.btn_decrease);
            btn_add = (Button) itemView.findViewById(R.id.btn_add);
            image_del = (ImageView) itemView.findViewById(R.id.image_del);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.shopcar_item,null));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        holder.text_title.setText(datalist.get(position).name);
        holder.text_price.setText(datalist.get(position).shop_price);
        holder.btn_decrease.setTag(position);
        // The listener captures the position given at bind time and shows it in a short toast.
        holder.btn_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShort(activity,""+position);
            }
        });
        holder.image_del.setTag(position);
        holder.image_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 之前的删除会让绑定时的位置失效，按当前位置删除
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION (-1) means the holder is no longer tied to an item, for example
                // during a removal animation; removing at that index would fail, so the tap is
                // ignored.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The list must shrink before notifyItemRemoved so the RecyclerView sees the new
                // size. Example: with 3 items, deleting index 1 leaves 2, and the item that was at
                // index 2 moves to index 1.
                datalist.remove(currentPosition);
                //删除动画
                notifyItemRemoved(currentPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }
}
