/*
 * Binds each UserMoneyLog.Data entry to an accountdetail_item row, copying its money, dateline and
 * type values into three text views; BaseQuickAdapter creates and recycles the holders.
 */
package nordafen.cn.rtmall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.UserMoneyLog;

/*
说明：用户余额明细适配器
 */
public class AccountDetailAdapter extends BaseQuickAdapter<UserMoneyLog.Data, BaseViewHolder> {

    public AccountDetailAdapter(List<UserMoneyLog.Data> datalist) {
        super(R.layout.accountdetail_item, datalist);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMoneyLog.Data data) {
        holder.setText(R.id.text_money, data.money)
                .setText(R.id.text_time, data.dateline)
                .setText(R.id.text_type, data.type);
    }
}
