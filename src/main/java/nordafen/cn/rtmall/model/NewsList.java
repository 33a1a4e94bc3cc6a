/*
 * Paged reply of entries with title, link_url, category_nam, category_id, id and create_time, all
 * strings, under the shared Page fields.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class NewsList {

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

        public String title;
        public String link_url;
        public String category_nam;
        public String category_id;
        public String id;
        public String create_time;
    }
}
