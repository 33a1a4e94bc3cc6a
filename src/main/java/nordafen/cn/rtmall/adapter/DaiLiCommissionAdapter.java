/*
 * Binds each DaiLiCommission.Data to a commission_item row: month and hour parts, the store name,
 * the order number with a label prefix, and the money value.
 */
package nordafen.cn.rtmall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.DaiLiCommission;

/*
说明：代理收益列表适配器
 */
public class DaiLiCommissionAdapter extends BaseQuickAdapter<DaiLiCommission.Data,BaseViewHolder> {
    public DaiLiCommissionAdapter(List<DaiLiCommission.Data> data) {
        super(R.layout.commission_item,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DaiLiCommission.Data s) {
        baseViewHolder.
                setText(R.id.text_month,s.md).
                setText(R.id.text_hour,s.hi).
                setText(R.id.text_storename,s.compayname).
                setText(R.id.text_ordernum,"订单号："+s.payorder).
                setText(R.id.text_getmoney,""+s.money);
    }
}
