/*
 * Plain holder for a reply with a status, a message and one user record under list. The record
 * groups identity, contact, bank and address strings with many order, points, rebate and
 * withdrawal totals. Every total is a String, so any caller that compares or adds them must parse
 * them first.
 */
package nordafen.cn.rtmall.model;

public class UserInfo {

    public String status;
    public Data list;
    public String msg;

    /**
     * Fields are filled by name from the reply, so renaming any field breaks the match with the
     * reply key of the same spelling.
     */
    public static class Data {
        public String id;
        public String username;
        public String site_id;
        public String true_name;
        public String mobile_phone;
        public String city;
        public String widthdrawnum;
        public String dowithdrawnum;
        public String email;
        public String address;
        public String day_order_money;
        public String day_order_num;
        public String month_order_money;
        public String month_order_num;
        public String all_order_money;
        public String all_order_num;
        public String day_points;
        public String pay_points;
        public String day_sell_points;
        public String sell_pay_points;
        public String buy_history_rebate_num;
        public String sell_history_rebate_num;
        public String history_rebate_num;
        public String withdraw;
        public String rebate_num;
        public String old_rebate_num;
        public String rebate_sell_num;
        public String old_rebate_sell_num;
        public String min_paymoney;
        public String freeze_money;
        public String compaycounet;
        public String ico;
        public String user_money;
        public String banknum;
        public String compayname;
        public String bankaddress;
        public String buy_day_order_money;
        public String buy_day_order_num;
        public String buy_order_total_money;
        public String sell_order_total_money;
        public String is_ban;
        public String district_name;
        public String city_name;
        public String province_name;
        public String idcard;
        /**
         * This is the only non-String field, so the reply value for it must be numeric for parsing
         * to succeed. A missing value leaves it at 0.0f.
         */
        public float order_ratio;
        public String usertype;
        public String minwithdraw;
        public String compayid;
        public String invite_url;
        public String invite_num;
        public String invite_money;
        public String invite_title;
        public String invite_desc;
        public String site_tel;
        public String province;
        public String district;
    }
}
