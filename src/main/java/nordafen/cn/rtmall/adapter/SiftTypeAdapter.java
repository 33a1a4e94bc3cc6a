/*
 * Lists filter-type choices in popup rows, showing each entry's value text; the constructor also
 * logs the list size at debug level.
 */
package nordafen.cn.rtmall.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.SiftType;

/**
 * 类型筛选
 */
public class SiftTypeAdapter extends BaseQuickAdapter<SiftType.Data,BaseViewHolder>{

    public SiftTypeAdapter(List<SiftType.Data> datalist) {
        super(R.layout.pop_selecttype_item,datalist);
        // size() is called on the argument, so a null list throws here before any row is built.
        Log.d("-------datalist------","initPopupWindow:-----------"+datalist.size());
    }

    @Override
    protected void convert(BaseViewHolder holder, SiftType.Data data) {
        holder.setText(R.id.text_type,data.value);
    }
}
