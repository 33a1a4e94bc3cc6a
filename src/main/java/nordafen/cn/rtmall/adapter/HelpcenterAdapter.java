/*
 * Lists help-center entries, one centerhelp_item row per HelpCenter.Data, showing only its title.
 */
package nordafen.cn.rtmall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.HelpCenter;

/*
说明:帮助中心列表的适配器
 */
public class HelpcenterAdapter extends BaseQuickAdapter<HelpCenter.Data,BaseViewHolder> {
    public HelpcenterAdapter(List<HelpCenter.Data> data) {
        super(R.layout.centerhelp_item,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HelpCenter.Data s) {
        baseViewHolder.setText(R.id.text_HelpItem,s.title);
    }
}
