/*
 * Shows recommended boutique shops, one a_fragment_tjshop_item row per TuiStore.Data, with the
 * company name and its logo loaded by Glide.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.TuiStore;

/*
说明：推荐的精品小铺的适配器
 */
public class HomeTJShopAdapter extends BaseQuickAdapter<TuiStore.Data,BaseViewHolder> {

    Activity activity;
    public HomeTJShopAdapter( List<TuiStore.Data> dataList,Activity activity) {
        super(R.layout.a_fragment_tjshop_item,dataList);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TuiStore.Data s) {
           baseViewHolder.setText(R.id.text_Storename,s.company_name);
           // Without centerCrop, the logo follows the image view's own scale settings; a failed
           // load falls back to the morendmt mipmap.
           Glide.with(activity).load(s.company_logo).error(R.mipmap.morendmt).into((ImageView) baseViewHolder.getView(R.id.image_store));
    }
}
