/*
 * Reply whose list is one Info record of goods fields held as strings, where list_img holds
 * several image strings.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class GoodsDetail {

    public String status;
    public Info list;
    public String msg;

    public static class Info {

        public String products_num;
        public String products_sn;
        public String id;
        public String cruuent_price;
        public String link_url;
        public String market_price;
        public String name;
        public List<String> list_img;
    }
}
