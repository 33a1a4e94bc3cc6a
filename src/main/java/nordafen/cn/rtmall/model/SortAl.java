/*
 * Reply listing entries with site_name, site_id and domain strings.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class SortAl {

    public String status;
    public String msg;
    public List<Data> list;

    public static class Data {

        public String site_name;
        public String site_id;
        public String domain;
    }
}
