/*
 * Plain holder for a reply with a status, a message and one record under list. The record has
 * contact, identity, bank and address strings plus several money, count and withdrawal totals, all
 * kept as Strings.
 */
package nordafen.cn.rtmall.model;

public class UserInfoDaili {

    public String status;
    public Info list;
    public String msg;

    public static class Info {
        public String content;
        public String id;
        public String site_id;
        public String parent_id;
        public String realname;
        public String true_name;
        public String phone;
        public String idcard;
        public String qq;
        public String email;
        public String user_money;
        public String agency_user_num;
        public String yewu_order_money;
        public String banknum;
        public String bankaddress;
        public String add_time;
        public String all_company_num;
        public String day_company_num;
        public String day_order_money;
        public String ke_withdraw_money;
        public String day_c_money;
        public String day_order_num;
        public String agency_withdraw;
        public String agency_withdraw_data;
        public String address;
    }
}
