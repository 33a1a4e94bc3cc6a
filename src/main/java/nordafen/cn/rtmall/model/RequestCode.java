/*
 * Reply with an info string beside status and msg.
 */
package nordafen.cn.rtmall.model;

public class RequestCode {

    public String status;
    public String info;
    public String msg;
}
