/*
 * Shows the agent's stores as an expandable two-level list, with each level using its own layout.
 * Level-0 rows are DaiLiStoreList entries and level-1 rows are DaiLiStoreDetail entries. Tapping a
 * level-0 row expands or collapses its children in place through the base adapter. The phone text
 * is a clickable child that is reported to the item-child click listener.
 */
package nordafen.cn.rtmall.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.DaiLiStoreDetail;
import nordafen.cn.rtmall.model.DaiLiStoreList;

/*
说明：代理自己的商铺的适配器
 */
public class DaiLiMyStoreAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each entity's item type must be one of these, because the constructor registers a layout for
     * these two values only.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public DaiLiMyStoreAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.daili_mystores_item1);
        addItemType(TYPE_LEVEL_1, R.layout.daili_mystores_item2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // The casts below depend on type 0 items being DaiLiStoreList and type 1 items being
        // DaiLiStoreDetail; any other pairing throws ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final DaiLiStoreList lv0 = (DaiLiStoreList) item;
                holder.setText(R.id.text_StoreName, lv0.compayname);
                holder.setText(R.id.text_name, lv0.username);
                holder.setText(R.id.text_phone, lv0.mobile_phone);
                holder.addOnClickListener(R.id.text_phone);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because earlier
                        // expands or collapses shift rows after this one was bound.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final DaiLiStoreDetail lv1 = (DaiLiStoreDetail) item;
                holder.setText(R.id.text_companyName, "公司名字:" + lv1.name)
                        .setText(R.id.text_companyAddress, "公司地址:" + lv1.address);
                break;
        }
    }
}
