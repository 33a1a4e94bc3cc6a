/*
 * Lists search hot words, with each HotWords item setting only its name into an
 * activity_search_item row.
 */
package nordafen.cn.rtmall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.HotWords;

/*
说明：热词适配器
 */
public class HotWordsAdapter extends BaseQuickAdapter<HotWords,BaseViewHolder> {
    public HotWordsAdapter(List<HotWords> data) {
        super(R.layout.activity_search_item,data);

    }

    @Override
    protected void convert(BaseViewHolder holder, HotWords s) {
           holder.setText(R.id.text_hotword,s.name);
    }
}
