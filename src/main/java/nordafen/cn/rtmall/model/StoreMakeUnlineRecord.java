/*
 * Plain holder for a reply with a status, a money string, a page block, a message and a list of
 * entries. It has the same outer shape as StoreMakeScoreRecord, but each entry carries different
 * fields.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class StoreMakeUnlineRecord {

    public String status;
    public String money;
    public Page page;
    public String msg;
    public List<Data> list;

    public static class Page {

        public String page;
        public String now;
        public String num;
    }

    public static class Data {

        public String accept_name;
        public String pnum;
        public String payorder;
        public String mobile;
        public String postscript;
        public String payable_amount;
        public String create_time;
    }
}
