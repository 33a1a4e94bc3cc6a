/*
 * Plain holder for a reply that has a status, a message and one store record under list. Every
 * value is kept as a String except union_img, which is a list of strings. No field is checked or
 * converted.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class StoreDetail {

    public String status;
    public Info list;
    public String msg;

    public static class Info {

        public String id;
        public String site_id;
        public String company_name;
        public String link_url;
        public String phone;
        public String geohash;
        public String tuijian;
        public String fenlei;
        public String realname;
        public String address;
        public String lat;
        public String lng;
        public String content;
        public String add_time;
        public String status;
        public String union_car;
        public String hangye;
        public String business;
        public String company_logo;
        public String prov_name;
        public String city_name;
        public String dist_name;
        public List<String> union_img;
    }
}
