/*
 * A flat version of the agent store list. Each DailiStore.Data fills a daili_mystores_item1 row
 * with the store name, the contact, a labelled licence code, the phone, and the labelled company
 * name and address. The phone text is a clickable child for the item-child click listener.
 */
package nordafen.cn.rtmall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.DailiStore;

public class DaiLiMyStoreAdapter2 extends BaseQuickAdapter<DailiStore.Data, BaseViewHolder> {

    public DaiLiMyStoreAdapter2(List<DailiStore.Data> data) {
        super(R.layout.daili_mystores_item1, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DailiStore.Data data) {
        holder.setText(R.id.text_StoreName, data.compayname);
        holder.setText(R.id.text_name, data.username);
        holder.setText(R.id.text_code, "营业执照编码：" + data.compayid);
        holder.setText(R.id.text_phone, data.mobile_phone);

        holder.setText(R.id.text_companyName, "公司名字：" + data.compayname)
                .setText(R.id.text_companyAddress, "公司地址：" + data.address);

        holder.addOnClickListener(R.id.text_phone);
    }

}
