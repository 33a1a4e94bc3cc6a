/*
 * Reply listing key and value string pairs, with status and msg.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class SiftType {

    public String status;
    public String msg;
    public List<Data> list;

    public static class Data {

        public String key;
        public String value;
    }
}
