/*
 * Minimal reply holding only status and msg strings.
 */
package nordafen.cn.rtmall.model;

public class ResponseStatus {

    public String status;
    public String msg;
}
