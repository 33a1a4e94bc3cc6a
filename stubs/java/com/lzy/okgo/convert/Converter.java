// Stand-in for OkGo 2.x com.lzy.okgo.convert.Converter: turns an OkHttp response into T.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    /** Runs on the background thread that received the response. */
    T convertSuccess(Response response) throws Exception;
}
