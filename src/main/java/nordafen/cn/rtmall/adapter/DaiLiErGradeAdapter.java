/*
 * Binds each second-level earnings record to a row: month and hour parts, the agent user in the
 * store-name view, the company as the commission source, and the labelled order number.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.DailiErGrade;

/*
说明：代理的二级收益
 */
public class DaiLiErGradeAdapter extends BaseQuickAdapter<DailiErGrade.Data,BaseViewHolder> {
    private Activity activity;

    public DaiLiErGradeAdapter(Activity acitivty, List<DailiErGrade.Data> data) {
        super(R.layout.activity_erdaili_grade,data);
        activity = acitivty;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DailiErGrade.Data s) {
        baseViewHolder.
                setText(R.id.text_month,s.md).
                setText(R.id.text_hour,s.hi).
                setText(R.id.text_storename,s.agency_user).
                setText(R.id.text_source,"佣金来源："+s.compayname).
                setText(R.id.text_ordernum,"订单号："+s.payorder).
                setText(R.id.text_getmoney,""+s.order_money);
    }
}
