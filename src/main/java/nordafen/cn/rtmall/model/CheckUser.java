/*
 * Reply whose list is one user record of user_name, id, user_mobi and real_name.
 */
package nordafen.cn.rtmall.model;

public class CheckUser {

    public String status;
    public Data list;
    public String msg;

    public static class Data {

        public String user_name;
        public String id;
        public String user_mobi;
        public String real_name;
    }
}
