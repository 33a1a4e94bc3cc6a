/*
 * Entry holding two strings, url and pic.
 */
package nordafen.cn.rtmall.model;

public class Banner {

    public String url;
    public String pic;
}
