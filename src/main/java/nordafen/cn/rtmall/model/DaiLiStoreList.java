/*
 * Top-level row for an expandable BaseQuickAdapter list. It holds store fields, and through
 * AbstractExpandableItem it keeps DaiLiStoreDetail children that can open beneath it. The type
 * pair TYPE_LEVEL_0 and TYPE_LEVEL_1 tells parent rows from child rows.
 */
package nordafen.cn.rtmall.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import nordafen.cn.rtmall.adapter.DaiLiMyStoreAdapter;

public class DaiLiStoreList extends AbstractExpandableItem<DaiLiStoreDetail>implements MultiItemEntity{

   public String id;
   public String compayname;
   public String username;
   public String mobile_phone;

    public DaiLiStoreList(){}

    public DaiLiStoreList(String id,String compayname,String username,String mobile_phone){
        this.id = id;
        this.compayname = compayname;
        this.username = username;
        this.mobile_phone = mobile_phone;
    }

    /**
     * Level 0 puts these rows at the top of the expand hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Pairs with TYPE_LEVEL_1, which DaiLiStoreDetail reports.
     */
    @Override
    public int getItemType() {
        return DaiLiMyStoreAdapter.TYPE_LEVEL_0;
    }
}
