/*
 * Reply listing entries with linkurl, title and id strings.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class HelpCenter {

    public String status;
    public String msg;
    public List<Data> list;

    public static class Data {

        public String linkurl;
        public String title;
        public String id;
    }
}
