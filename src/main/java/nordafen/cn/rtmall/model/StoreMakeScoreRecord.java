/*
 * Plain holder for a reply with a status, a money string, a page block, a message and a list of
 * record entries. All values are Strings.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class StoreMakeScoreRecord {

    public String status;
    public String money;
    public Page page;
    public String msg;
    public List<Data> list;

    /**
     * Groups three string fields, page, now and num. No parsing is done here.
     */
    public static class Page {

        public String page;
        public String now;
        public String num;
    }

    public static class Data {

        public String status;
        public String oid;
        public String pnum;
        public String payorder;
        public String real_amount;
        public String buy_name;
        public String buy_mobile;
        public String postscript;
        public String create_time;
    }
}
