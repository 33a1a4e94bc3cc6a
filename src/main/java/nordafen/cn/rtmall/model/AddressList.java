/*
 * Serializable reply carrying a list of address records as plain strings. Data is Serializable as
 * well, which Java serialization of the outer object needs, since the list holds Data instances.
 */
package nordafen.cn.rtmall.model;

import java.io.Serializable;
import java.util.List;

public class AddressList implements Serializable {

    public String status;
    public String msg;
    public List<Data> list;

    /**
     * One address record; every field is a String, ids and codes included.
     */
    public static class Data implements Serializable {

        public String user_id;
        public String address;
        public String sort;
        public String tel;
        public String mobile;
        public String zipcode;
        public String best_time;
        public String city;
        public String address_name;
        public String district_name;
        public String id;
        public String district;
        public String city_name;
        public String province_name;
        public String status;
        public String province;
    }
}
