/*
 * Reply with a top_logo string and a list of goods with list_img, name, price and id.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class GoShop {

    public String status;
    public String msg;
    public String top_logo;
    public List<Data> list;

    public static class Data {

        public String list_img;
        public String name;
        public String price;
        public String id;
    }
}
