/*
 * Reply with status, msg and a list of goods entries giving thumb, name, goodsid and shop_price as
 * strings.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class ApplyTui {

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
