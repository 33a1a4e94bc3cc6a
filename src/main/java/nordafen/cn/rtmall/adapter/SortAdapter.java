/*
 * Binds each sort entry to a sort_item row, putting its site_name into text_sort; creating and
 * recycling the rows is left to BaseQuickAdapter.
 */
package nordafen.cn.rtmall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.SortAl;

public class SortAdapter extends BaseQuickAdapter<SortAl.Data, BaseViewHolder> {

    public SortAdapter(List<SortAl.Data> data) {
        super(R.layout.sort_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SortAl.Data s) {
        baseViewHolder.setText(R.id.text_sort,s.site_name);
    }
}
