/*
 * Serializable holder for a single name string.
 */
package nordafen.cn.rtmall.model;

import java.io.Serializable;

public class HotWords implements Serializable {
    public String name;
}
