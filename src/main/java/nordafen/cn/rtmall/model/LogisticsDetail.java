/*
 * Reply listing message and time entries; LogiticsDetailAdapter takes its Data items as rows.
 */
package nordafen.cn.rtmall.model;

import java.util.List;

public class LogisticsDetail {

    public String status;
    public String msg;
    public List<Data> list;

    public static class Data {

        public String message;
        public String time;
    }
}
