/*
 * Serializable base for models, giving each subclass an int id and an int type.
 */
package nordafen.cn.rtmall.base;

import java.io.Serializable;

public abstract class Entity implements Serializable {
    public int id;
    public int type;
}
