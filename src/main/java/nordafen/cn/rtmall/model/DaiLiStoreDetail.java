package nordafen.cn.rtmall.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DaiLiStoreDetail implements MultiItemEntity {

    public String compayid;

    public String name;
    public String address;

    public DaiLiStoreDetail() {
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public DaiLiStoreDetail(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
