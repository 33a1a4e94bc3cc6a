/*
 * Plain holder for a reply that carries top-level money totals as Strings, together with a page
 * block and a list of log entries. Each entry has amounts, a type, a dateline and an info string.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class UserMoneyLog {

    public String status;
    public String weekmoney;
    public String monthmoney;
    public String totalfee;
    public String user_money;
    public String income_money;
    public String spend_money;
    public Page page;
    public String msg;
    public List<Data> list;

    /**
     * Groups the three string fields page, now and num, the same shape as the other models' page
     * blocks.
     */
    public static class Page {

        public String page;
        public String now;
        public String num;
    }

    public static class Data {

        public String money;
        public String spend_money;
        public String type;
        public String dateline;
        public String info;
    }
}
