/*
 * Turns an OkHttp response body into the typed result that OkGo passes to a callback, reading the
 * body as JSON through Gson's JsonReader. The target type comes from setType or, failing that,
 * from the generic superclass of a subclass. Only LzyResponse<X> is accepted. A Void payload is
 * read as SimpleResponse and wrapped; otherwise status "y" returns the parsed reply and "n" throws
 * with the server's msg.
 */
package nordafen.cn.rtmall.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import nordafen.cn.rtmall.base.LzyResponse;
import nordafen.cn.rtmall.base.SimpleResponse;
import nordafen.cn.rtmall.utils.Convert;

public class JsonConvert<T> implements Converter<T> {

    /**
     * Target type; once derived on the first call, it is cached for later calls.
     */
    private Type type;

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        // Without setType, this works only on a subclass such as new
        // JsonConvert<LzyResponse<X>>(){}. A direct instance's superclass is plain Object, so the
        // cast to ParameterizedType throws.
        if (type == null) {
            Type genType = getClass().getGenericSuperclass();//获得当前类带有泛型的父类
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];//获得父类上的第一个泛型参数
        }
        //根据泛型解析数据，返回对象
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();//获得<>前的类
            LzyResponse lzyResponse;

            if (((ParameterizedType) type).getActualTypeArguments()[0] != Void.class) {//<>中的类为Void时按SimpleResponse解析
                if (rawType == LzyResponse.class) {
                    lzyResponse = Convert.fromJson(jsonReader, type);
                    String status = lzyResponse.status;
                    // Any other status, null included, falls through to the exception after this
                    // block.
                    if ("y".equals(status)) {
                        return (T) lzyResponse;
                    } else if ("n".equals(status)) {
                        throw new IllegalStateException(lzyResponse.msg + "");
                    }

                }
            } else {
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                lzyResponse = simpleResponse.toLzyResponse();
                return (T) lzyResponse;
            }
            // Reached for a raw type other than LzyResponse, or for a status that is neither "y"
            // nor "n".
            throw new IllegalStateException("基类错误无法解析!");
        } else {
            // A plain Class such as String.class, with no type arguments, ends up here.
            throw new IllegalStateException("没有填写泛型参数");
        }
    }
}
