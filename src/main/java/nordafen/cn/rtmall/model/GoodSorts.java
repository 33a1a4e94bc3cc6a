/*
 * Reply listing name and id pairs; unlike most replies here, it has no msg.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class GoodSorts {

    public String status;
    public List<Data> list;

    public static class Data {

        public String name;
        public String id;
    }
}
