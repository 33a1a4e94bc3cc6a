/*
 * Child row for DaiLiMyStoreAdapter's expandable list, holding compayid, name and address strings.
 * It has an empty constructor and one taking name and address.
 */
package nordafen.cn.rtmall.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import nordafen.cn.rtmall.adapter.DaiLiMyStoreAdapter;

public class DaiLiStoreDetail implements MultiItemEntity {

    public String compayid;

    public String name;
    public String address;

    public DaiLiStoreDetail() {
    }

    /**
     * Reports DaiLiMyStoreAdapter.TYPE_LEVEL_1 as this row's view type.
     */
    @Override
    public int getItemType() {
        return DaiLiMyStoreAdapter.TYPE_LEVEL_1;
    }

    public DaiLiStoreDetail(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
