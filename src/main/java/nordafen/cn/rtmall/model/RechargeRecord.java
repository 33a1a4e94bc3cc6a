/*
 * Paged reply of records with trade_no, trade_sn, dateline, subject, status, total_fee and
 * code_info, all strings; each record's status is separate from the reply's status.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class RechargeRecord {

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

        public String trade_no;
        public String trade_sn;
        public String dateline;
        public String subject;
        public String status;
        public String total_fee;
        public String code_info;
    }
}
