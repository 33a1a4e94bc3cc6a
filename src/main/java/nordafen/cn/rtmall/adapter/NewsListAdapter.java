/*
 * Binds each news entry to a newslist_item row and shows only its title; BaseQuickAdapter creates
 * and recycles the rows and calls convert once for each bound item.
 */
package nordafen.cn.rtmall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.NewsList;

public class NewsListAdapter extends BaseQuickAdapter<NewsList.Data,BaseViewHolder>{

    public NewsListAdapter(List<NewsList.Data> datalist) {
        super(R.layout.newslist_item,datalist);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsList.Data newsList) {
        holder.setText(R.id.title,newsList.title);
    }
}
