/*
 * Reply whose list is one Data record of title, message, id and link_url, not a collection.
 */
package nordafen.cn.rtmall.model;

public class ActiveText {

    public String status;
    public Data list;
    public String msg;

    public static class Data {

        public String title;
        public String message;
        public String id;
        public String link_url;
    }
}
