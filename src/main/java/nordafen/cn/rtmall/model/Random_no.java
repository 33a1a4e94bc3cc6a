/*
 * Reply whose list is a single string, not a collection.
 */
package nordafen.cn.rtmall.model;

public class Random_no {

    public String status;
    public String list;
    public String msg;
}
