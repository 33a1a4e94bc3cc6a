/*
 * Paged reply with a top-level money string and a list of records: payorder, pnum, sell_mobile,
 * real_amount, postscript, create_time, sell_compay and a per-record status kept apart from the
 * reply's own status.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class OrderScoreRecord {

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

        public String payorder;
        public String pnum;
        public String sell_mobile;
        public String real_amount;
        public String postscript;
        public String create_time;
        public String sell_compay;
        public String status;
    }
}
