/*
 * Shows recharge records as list rows. Each row gets the amount, time and payment method from its
 * record. The record's status code becomes a paid or unpaid label, and a status icon is shown or
 * hidden to match.
 */
package nordafen.cn.rtmall.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.RechargeRecord;

public class RechageRecordAdapter extends BaseQuickAdapter<RechargeRecord.Data,BaseViewHolder>{

    public RechageRecordAdapter(List<RechargeRecord.Data> datalist) {
        super(R.layout.recharge_item,datalist);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeRecord.Data s) {
        // text_status gets the raw status code first, and the branch below always overwrites it,
        // so the raw code never stays on screen.
        holder.setText(R.id.text_money,s.total_fee)
                .setText(R.id.text_status,s.status)
                .setText(R.id.text_time,s.dateline)
                .setText(R.id.text_way,s.code_info);
        // Only the exact string "1" counts as paid; null or any other code takes the unpaid
        // branch. Both branches set the icon's visibility because a recycled row would otherwise
        // keep the previous item's icon.
        if ("1".equals(s.status)){
            holder.setText(R.id.text_status,"已支付");
            holder.getConvertView().findViewById(R.id.image_status).setVisibility(View.VISIBLE);
        }else{
            holder.setText(R.id.text_status,"未支付");
            holder.getConvertView().findViewById(R.id.image_status).setVisibility(View.INVISIBLE);
        }
    }
}
