/*
 * Reply listing entries with type_name, icon and id strings.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class ShopStreet {

    public String status;
    public String msg;
    public List<Data> list;

    public static class Data {

        public String type_name;
        public String icon;
        public String id;
    }
}
