/*
 * Shows TiXianRecord rows with the amount, fee, request time, processing time and processing info.
 * withdraw_status is mapped to one of three status labels, and the status icon is visible only in
 * the success case.
 */
package nordafen.cn.rtmall.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.TiXianRecord;

public class TiXianRecirdAdapter extends BaseQuickAdapter<TiXianRecord.Data,BaseViewHolder>{

    public TiXianRecirdAdapter(List<TiXianRecord.Data> datalist) {
        super(R.layout.tixian_item,datalist);
    }

    @Override
    protected void convert(BaseViewHolder holder, TiXianRecord.Data s) {
        holder.setText(R.id.text_money,s.withdraw_money)
                .setText(R.id.text_shouxumoney,s.withdraw_fee)
                .setText(R.id.text_requstTime,s.add_time)
                .setText(R.id.text_tixiantime,s.deal_time)
                .setText(R.id.text_info,s.deal_info);
        // Three cases: "0" gives the in-progress label, "1" gives the success label with the icon
        // shown, and anything else, null included, gives the failure label. The icon is set in
        // every branch so recycled rows do not keep an earlier state.
        if ("0".equals(s.withdraw_status)){
            holder.setText(R.id.text_status,"处理中");
            holder.getConvertView().findViewById(R.id.image_status).setVisibility(View.INVISIBLE);
        }else if ("1".equals(s.withdraw_status)){
            holder.setText(R.id.text_status,"提现成功");
            holder.getConvertView().findViewById(R.id.image_status).setVisibility(View.VISIBLE);
        }else{
            holder.setText(R.id.text_status,"提现失败");
            holder.getConvertView().findViewById(R.id.image_status).setVisibility(View.INVISIBLE);
        }
    }
}
