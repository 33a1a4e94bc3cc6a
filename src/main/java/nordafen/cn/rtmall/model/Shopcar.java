/*
 * Reply with goods_num and total_price strings at top level, and a list of entries holding
 * goods_id, products_id, products_sn, key, name, thumb, spec_text, id and shop_price.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class Shopcar {

    public String status;
    public String goods_num;
    public String msg;
    public String total_price;
    public List<Data> list;

    public static class Data {

        public String goods_id;
        public String shop_price;
        public String key;
        public String name;
        public String thumb;
        public String spec_text;
        public String id;
        public String products_id;
        public String products_sn;
    }
}
