/*
 * Generic reply wrapper that JsonConvert returns when status is "y", with a payload of type T and
 * a raw Gson page object.
 */
package nordafen.cn.rtmall.base;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 返回数据基类
 */
public class LzyResponse<T> implements Serializable {
    public String status;
    public String msg;
    public T list;
    public JsonObject Page;   //page对象
}
