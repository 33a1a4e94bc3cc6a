/*
 * Parsed with Gson in MainActivity.UpdateApp, where varsionNum is turned into an int version code.
 */
package nordafen.cn.rtmall.model;

public class UpdateApp {

    public String status;
    public Data list;
    public String msg;

    public static class Data {

        public String varsionNum;
        public String app_url;
        public String message;
    }
}
