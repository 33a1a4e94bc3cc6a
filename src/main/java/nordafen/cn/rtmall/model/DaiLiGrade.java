/*
 * Paged reply with a top-level money string beside the Page. Its list entries hold payorder,
 * username, mobile_phone, order_money, info, compayname and money among their fields.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class DaiLiGrade {

    public String status;
    public Page page;
    public String money;
    public String msg;
    public List<Data> list;

    public static class Page {

        public String num;
        public String now;
        public String page;
    }

    public static class Data {

        public String hi;
        public String payorder;
        public String username;
        public String mobile_phone;
        public String md;
        public String order_money;
        public String info;
        public String compayname;
        public String money;
    }
}
