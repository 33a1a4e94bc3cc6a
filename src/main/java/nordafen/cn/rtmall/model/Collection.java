/*
 * Reply of goods entries shaped like ApplyTui's. It extends Entity, so it also carries int id and
 * type and is Serializable.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

import nordafen.cn.rtmall.base.Entity;

public class Collection extends Entity{

    public String status;
    public String msg;
    public List<Data> list;

    public static class Data {

        public String thumb;
        public String name;
        public String goodsid;
        public String shop_price;
    }
}
