/*
 * Paged reply with a top-level money string. Its list entries carry payorder, agency_user,
 * mobile_phone, order_money, id and compayname among their fields, a different field set from
 * DaiLiGrade's entries.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class DailiErGrade {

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
        public String agency_user;
        public String mobile_phone;
        public String md;
        public String order_money;
        public String id;
        public String compayname;
    }
}
