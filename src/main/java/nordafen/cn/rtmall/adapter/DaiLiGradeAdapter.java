/*
 * Binds each agent earnings record to a row with date parts, the store name, the labelled order
 * number, the order amount in yuan, the earned money and a commission tip. The store name is
 * registered as a clickable child view, so taps on it go to the adapter's item-child click
 * listener.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.DaiLiGrade;

/*
说明：代理收益适配器
 */
public class DaiLiGradeAdapter extends BaseQuickAdapter<DaiLiGrade.Data,BaseViewHolder> {
    private Activity activity;

    public DaiLiGradeAdapter(Activity acitivty, List<DaiLiGrade.Data> data) {
        super(R.layout.activity_daili_grade,data);
        activity = acitivty;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DaiLiGrade.Data s) {
        baseViewHolder.
                setText(R.id.text_month,s.md).
                setText(R.id.text_hour,s.hi).
                setText(R.id.text_storename,s.compayname).
                setText(R.id.text_ordernum,"订单号:"+s.payorder).
                setText(R.id.text_ordermoney,"订单金额:"+s.order_money+"元").
                setText(R.id.text_getmoney,""+s.money).
                setText(R.id.text_moneytips,"做单佣金:"+s.order_money+"*1%").
                addOnClickListener(R.id.text_storename);

    }
}
