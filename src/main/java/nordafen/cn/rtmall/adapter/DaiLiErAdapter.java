/*
 * Lists second-level agents in er_dailist_item rows, with labels before the add time, real name
 * and area, and the username shown plainly. The call icon is registered through
 * addOnClickListener, so taps on it reach the adapter's item-child click listener rather than the
 * row click listener.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.DaiLiErList;

/*
说明：二级代理列表适配器
 */
public class DaiLiErAdapter extends BaseQuickAdapter<DaiLiErList.Data,BaseViewHolder> {
    private Activity activity;

    public DaiLiErAdapter(Activity acitivty, List<DaiLiErList.Data> data) {
        super(R.layout.er_dailist_item,data);
        activity = acitivty;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DaiLiErList.Data s) {
        baseViewHolder.
                setText(R.id.text_time,"添加时间："+s.add_time).
                setText(R.id.text_realname,"真实姓名："+s.true_name).
                setText(R.id.text_address,"区域："+s.address).
                setText(R.id.text_name,s.username).addOnClickListener(R.id.image_call);
    }
}
