package nordafen.cn.rtmall.callback;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the reply as the type written in the anonymous subclass, e.g.
 * new JsonCallback&lt;LzyResponse&lt;List&lt;Banner&gt;&gt;&gt;() {...}, through JsonConvert.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        JsonConvert<T> convert = new JsonConvert<>();
        convert.setType(type);
        return convert.convertSuccess(response);
    }
}
