/*
 * Plain holder for a status, a message and a list of entries, each with an id, a company name and
 * a logo string.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class TuiStore {

    public String status;
    public String msg;
    public List<Data> list;
    public static class Data {

        public String id;
        public String company_name;
        public String company_logo;
    }
}
