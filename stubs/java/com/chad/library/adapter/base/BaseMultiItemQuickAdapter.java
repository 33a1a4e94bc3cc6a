// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseMultiItemQuickAdapter: the row layout follows
// each item's getItemType(); expandable items show or hide their sub items.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return layouts.get(viewType);
    }

    /** position is an adapter position (headers included). */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        T item = mData.get(position - getHeaderLayoutCount());
        if (item instanceof AbstractExpandableItem && !((AbstractExpandableItem) item).isExpanded()) {
            AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) item;
            expandable.setExpanded(true);
            List<T> subItems = expandable.getSubItems();
            mData.addAll(position - getHeaderLayoutCount() + 1, subItems);
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, subItems.size());
        }
    }

    /** position is an adapter position (headers included). */
    public void collapse(int position) {
        T item = mData.get(position - getHeaderLayoutCount());
        if (item instanceof AbstractExpandableItem && ((AbstractExpandableItem) item).isExpanded()) {
            AbstractExpandableItem expandable = (AbstractExpandableItem) item;
            expandable.setExpanded(false);
            int count = expandable.getSubItems().size();
            int first = position - getHeaderLayoutCount() + 1;
            // Only the direct sub items are removed here; the library's collapse also removes the
            // rows of any sub items that are themselves expanded below this item.
            mData.subList(first, first + count).clear();
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        }
    }
}
