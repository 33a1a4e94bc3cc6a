/*
 * Reply carrying an oid string with status and msg.
 */
package nordafen.cn.rtmall.model;

public class ScoreMake {

    public String status;
    public String oid;
    public String msg;
}
