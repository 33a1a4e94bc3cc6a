/*
 * Paged reply in the shared Page shape, listing entries of true_name, id, add_time, phone,
 * username and address, all strings.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class DaiLiErList {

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

        public String true_name;
        public String id;
        public String add_time;
        public String phone;
        public String username;
        public String address;
    }
}
