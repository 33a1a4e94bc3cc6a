/*
 * Shows goods detail images. Each list element is an image address that Glide loads,
 * centre-cropped, into the row's image view; rows carry no text.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;

/*
说明：商品详情的适配器
 */
public class GoodsdetailAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    Activity activity;

    public GoodsdetailAdapter(Activity activity, List<String> data) {
        super(R.layout.goodsdetails_item,data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // Glide.with(activity) ties the load to the activity's lifecycle, so pending loads stop
        // when it is destroyed.
        Glide.with(activity).load(s).centerCrop().into((ImageView) baseViewHolder.getView(R.id.image_goods));
    }
}
