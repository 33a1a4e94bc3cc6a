/*
 * Fills grid cells for store categories. Each cell shows the type name and an icon that Glide
 * loads from the entry's icon field and center-crops to the view.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.ShopStreet;

public class StoreAdapter extends BaseQuickAdapter<ShopStreet.Data,BaseViewHolder>{
    /**
     * Context given to Glide, which ties each image request to this Activity's lifecycle.
     */
    Activity activity;

    public StoreAdapter(List<ShopStreet.Data> data, Activity activity) {
        super(R.layout.a_fragment_store_griditem,data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopStreet.Data shopStreet) {
        baseViewHolder.setText(R.id.text_type,shopStreet.type_name);
        Glide.with(activity).load(shopStreet.icon)
                .placeholder(R.mipmap.morendmt).error(R.mipmap.morendmt)
                .centerCrop()
                .into((ImageView) baseViewHolder.getView(R.id.image_icon));
    }
}
