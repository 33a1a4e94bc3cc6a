/*
 * Binds each goods item of the user's boutique shop to a fragment_goodslist_item row: name and
 * price as text, and list_img loaded centre-cropped by Glide into the goods image.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.GoShop;

/*
说明:自己的精品小铺中的商品
 */
public class GoShopAdapter extends BaseQuickAdapter<GoShop.Data,BaseViewHolder> {
    private Activity activity;

    public GoShopAdapter(Activity activity, List<GoShop.Data> data) {
        super(R.layout.fragment_goodslist_item,data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoShop.Data goShop) {
        baseViewHolder.setText(R.id.text_goodsname,goShop.name)
                .setText(R.id.text_price,goShop.price);
        // Any exception from the Glide call is caught and ignored, so the row still shows its name
        // and price.
        try {
            Glide.with(activity).load(goShop.list_img).centerCrop().into((ImageView) baseViewHolder.getView(R.id.image_goods));
        } catch (Exception e) {
        }
    }
}
