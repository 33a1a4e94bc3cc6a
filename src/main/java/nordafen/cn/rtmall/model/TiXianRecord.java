/*
 * Plain holder for a reply with a status, a message and a list of entries. Each entry has times,
 * amounts and a state, all as Strings.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class TiXianRecord {

    public String status;
    public String msg;
    public List<Data> list;

    public static class Data {

        public String add_time;
        public String withdraw_money;
        public String deal_time;
        public String deal_info;
        public String withdraw_status;
        public String withdraw_fee;

    }
}
