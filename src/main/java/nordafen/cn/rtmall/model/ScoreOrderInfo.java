/*
 * Reply whose list is one Data record of money, payorder, mobile_phone, pnum, productinfo,
 * true_name, oid and username, all strings.
 */
package nordafen.cn.rtmall.model;

public class ScoreOrderInfo {

    public String status;
    public Data list;
    public String msg;

    public static class Data {

        public String money;
        public String payorder;
        public String mobile_phone;
        public String pnum;
        public String productinfo;
        public String true_name;
        public String oid;
        public String username;
    }
}
