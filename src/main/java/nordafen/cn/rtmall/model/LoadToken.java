/*
 * Reply carrying a token string beside status and msg.
 */
package nordafen.cn.rtmall.model;

public class LoadToken {

    public String status;
    public String token;
    public String msg;
}
