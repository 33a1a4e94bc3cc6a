/*
 * Shows stores as list rows: distance, address, category and company name as text, plus the
 * company logo loaded by Glide and center-cropped to the view.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.StoreStreetList;

public class StoreListAdapter extends BaseQuickAdapter<StoreStreetList.Data,BaseViewHolder>{
    /**
     * Context given to Glide, which ties each image request to this Activity's lifecycle.
     */
    Activity activity;

    public StoreListAdapter(List<StoreStreetList.Data> data,Activity activity) {
        super(R.layout.store_list_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StoreStreetList.Data storeList) {
        baseViewHolder.setText(R.id.text_juli,storeList.distance)
                .setText(R.id.text_Address,storeList.lodress)
                .setText(R.id.text_type,storeList.type_name)
                .setText(R.id.text_name,storeList.company_name);
        // Only an error image is set, with no placeholder, so a missing or failing logo URL falls
        // back to the default image.
        Glide.with(activity).load(storeList.company_logo)
                .error(R.mipmap.morendmt).centerCrop()
                .into((ImageView) baseViewHolder.getView(R.id.image_shop));
    }
}
