/*
 * Reuses the shopping-cart row layout for goods in a return request. For each row it only hides
 * the layout's delete icon, using INVISIBLE so the icon's space is kept.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.ApplyTui;

/*
说明：去申请退货页里商品的适配器
 */
public class ApplyTuiAdapter extends BaseQuickAdapter<ApplyTui.Data, BaseViewHolder> {
    Activity activity;
    ImageView image_del;

    public ApplyTuiAdapter(List<ApplyTui.Data> datalist, Activity activity) {
        super(R.layout.shopcar_item, datalist);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplyTui.Data data) {
        // The field is overwritten on every convert call, so it holds only the icon of the most
        // recently bound row.
        image_del = (ImageView) holder.convertView.findViewById(R.id.image_del);
        image_del.setVisibility(View.INVISIBLE);
    }
}
