/*
 * RecyclerView adapter that shows logistics entries through BaseQuickAdapter, one
 * logisticsdetail_item row per entry.
 */
package nordafen.cn.rtmall.adapter.mallorder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.LogisticsDetail;

public class LogiticsDetailAdapter extends BaseQuickAdapter<LogisticsDetail.Data, BaseViewHolder> {

    public LogiticsDetailAdapter(List<LogisticsDetail.Data> datalist) {
        // The passed list becomes the adapter's data, one row per LogisticsDetail.Data.
        super(R.layout.logisticsdetail_item,datalist);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsDetail.Data item) {

    }
}
