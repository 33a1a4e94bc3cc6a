/*
 * Fills each a_fragment_fjgoods_item row with the logo image of a TuiGoods.Data item, loaded by
 * Glide with the activity as lifecycle owner; no text is bound.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.TuiGoods;

/*
说明：精品小铺主页商品适配器
 */
public class HomeFJGoodsAdapter extends BaseQuickAdapter<TuiGoods.Data, BaseViewHolder> {

    Activity context;

    public HomeFJGoodsAdapter(List<TuiGoods.Data> images, Activity context) {
        super(R.layout.a_fragment_fjgoods_item, images);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TuiGoods.Data image) {
        // No placeholder, error drawable or crop is given, so the image view's own scale settings
        // apply.
        Glide.with(context).load(image.logo).into((ImageView) (baseViewHolder.getView(R.id.image_goods)));
    }
}
