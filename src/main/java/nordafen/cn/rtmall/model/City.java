/*
 * Reply listing areas, each with a long area_id and an area_name string.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class City {

    public String status;
    public String msg;
    public List<Data> list;

    public static class Data {

        public long area_id;
        public String area_name;

    }
}
