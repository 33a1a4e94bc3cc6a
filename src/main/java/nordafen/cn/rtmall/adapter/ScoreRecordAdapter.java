/*
 * Fills the shared underline_order_item row from OrderScoreRecord entries. Each row shows the
 * seller name, amount, note, order number with a label prefix, time and quantity prefixed with
 * "x". One of two status icons is then chosen from the status code. Taps on layout_call are not
 * handled here; they go to whatever child-click listener the caller sets on the adapter.
 */
package nordafen.cn.rtmall.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.OrderScoreRecord;

public class ScoreRecordAdapter extends BaseQuickAdapter<OrderScoreRecord.Data,BaseViewHolder>{

    public ScoreRecordAdapter(List<OrderScoreRecord.Data> data) {
        super(R.layout.underline_order_item,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderScoreRecord.Data s) {
        baseViewHolder.setText(R.id.text_companyName,s.sell_compay)
                .setText(R.id.text_money,s.real_amount)
                .setText(R.id.text_name,s.postscript)
                .setText(R.id.text_ordernum,"订单号："+s.payorder)
                .setText(R.id.text_time,s.create_time)
                .setText(R.id.text_num,"x"+s.pnum)
                .addOnClickListener(R.id.layout_call);
        // Status "1" shows image_status and removes image_status_no; any other value, null
        // included, does the reverse. Both views are set on every bind so a recycled row never
        // keeps the previous item's icons.
        if ("1".equals(s.status)) {
            baseViewHolder.getConvertView().findViewById(R.id.image_status).setVisibility(View.VISIBLE);
            baseViewHolder.getConvertView().findViewById(R.id.image_status_no).setVisibility(View.GONE);
        }else{
            baseViewHolder.getConvertView().findViewById(R.id.image_status).setVisibility(View.GONE);
            baseViewHolder.getConvertView().findViewById(R.id.image_status_no).setVisibility(View.VISIBLE);
        }
    }
}
