/*
 * Paged reply with status, msg, a Page of num, now and page strings, and a list of entries
 * carrying id, payorder, compayname and money among their fields.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class DaiLiCommission {

    public String status;
    public Page page;
    public String msg;
    public List<Data> list;

    public static class Page {

        public String num;
        public String now;
        public String page;
    }

    public static class Data {

        public String hi;
        public String id;
        public String md;
        public String payorder;
        public String compayname;
        public String money;
    }
}
