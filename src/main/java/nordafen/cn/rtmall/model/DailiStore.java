/*
 * Paged reply listing stores with username, address, compayid, compayname, province, city,
 * district, mobile_phone and id, all strings; its Page holds num, now and page.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class DailiStore {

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

        public String username;
        public String address;
        public String compayid;
        public String compayname;
        public String province;
        public String city;
        public String mobile_phone;
        public String district;
        public String id;
    }
}
