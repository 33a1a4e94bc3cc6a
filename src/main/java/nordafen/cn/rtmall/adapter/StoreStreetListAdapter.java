/*
 * Shows store rows. Each row gets the company name, an address built from the province, city and
 * district names, the distance and the category, plus the company logo loaded by Glide and
 * center-cropped.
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

public class StoreStreetListAdapter extends BaseQuickAdapter<StoreStreetList.Data,BaseViewHolder>{
    private Activity activity;

    public StoreStreetListAdapter(List<StoreStreetList.Data> data, Activity activity) {
        super(R.layout.a_fragment_fjshop_item,data);
        this.activity  = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StoreStreetList.Data storeStreetList) {
        // The address is plain string concatenation with no separator, and Java prints a null part
        // as "null"; a record with a null dist_name would end its address with that text.
        baseViewHolder.setText(R.id.text_name,storeStreetList.company_name)
                .setText(R.id.text_Address,storeStreetList.prov_name+storeStreetList.city_name+storeStreetList.dist_name)
                .setText(R.id.text_juli,storeStreetList.distance)
                .setText(R.id.text_sort,storeStreetList.type_name);
        // No placeholder is set; a failed load falls back to the default image.
        Glide.with(activity).load(storeStreetList.company_logo)
                .error(R.mipmap.morendmt).centerCrop()
                .into((ImageView) baseViewHolder.getView(R.id.image_shop));
    }
}
