/*
 * Binds nearby stores: each StoreStreetList.Data sets the company name, the address (lodress), the
 * distance and the type name in a row, and Glide loads the company logo centre-cropped.
 */
package nordafen.cn.rtmall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.StoreStreetList;

/*
说明：附近的商铺适配器
 */
public class HomeFJShopAdapter extends BaseQuickAdapter<StoreStreetList.Data, BaseViewHolder> {
    Context context;

    public HomeFJShopAdapter(List<StoreStreetList.Data> datalist, Context context) {
        super(R.layout.a_fragment_fjshop_item, datalist);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreStreetList.Data storeStreetList) {
        helper.setText(R.id.text_name, storeStreetList.company_name)
                .setText(R.id.text_Address, storeStreetList.lodress)
                .setText(R.id.text_juli, storeStreetList.distance)
                .setText(R.id.text_sort, storeStreetList.type_name);

        // A failed logo load shows the morendmt mipmap instead. Glide.with takes any Context here
        // and picks its lifecycle handling from the context's type.
        Glide.with(context).load(storeStreetList.company_logo).error(R.mipmap.morendmt).centerCrop().into((ImageView) helper.getView(R.id.image_shop));
    }

}
