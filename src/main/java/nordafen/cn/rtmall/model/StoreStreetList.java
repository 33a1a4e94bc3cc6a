/*
 * Plain holder for a reply with a status, a message, a page block and a list of store entries.
 * Coordinates and distance are kept as Strings, so callers must parse them before doing any
 * arithmetic.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class StoreStreetList {

    public String status;
    public String msg;
    public MPage page;
    public List<Data> list;
    /**
     * Holds the same three string fields as the page blocks of the other models, declared in a
     * different order.
     */
    public static class MPage {

        public String page;
        public String num;
        public String now;
    }

    public static class Data {

        public String id;
        public String phone;
        public String company_name;
        public String lng;
        public String lat;
        public String link_url;
        public String lodress;
        public String company_logo;
        public String business;
        public String realname;
        public String prov_name;
        public String city_name;
        public String dist_name;
        public String type_name;
        public String address;
        public String distance;

    }
}
