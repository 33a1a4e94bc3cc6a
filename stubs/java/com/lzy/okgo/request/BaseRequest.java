// Stand-in for OkGo 2.x com.lzy.okgo.request.BaseRequest: collects params and runs the call on
// OkHttp, converting off the main thread and delivering the callbacks on it.
package com.lzy.okgo.request;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** A null value leaves the param out. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    protected abstract Request generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        final Request request = generateRequest();
        final OkGo okGo = OkGo.getInstance();
        callback.onBefore(this);
        // Only the method and URL are logged here, and later the status or the error, whereas
        // OkGo's debug logging also prints headers and bodies.
        log("--> " + request.method() + " " + request.url());
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries < okGo.getRetryCount() && !call.isCanceled()) {
                    retries++;
                    log("retry " + retries + " " + request.url() + ": " + e);
                    call.clone().enqueue(this);
                } else {
                    deliver(callback, call, null, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                log("<-- " + response.code() + " " + request.url());
                try {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    deliver(callback, call, response, callback.convertSuccess(response), null);
                } catch (Exception e) {
                    deliver(callback, call, response, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void deliver(final AbsCallback<T> callback, final Call call, final Response response,
                             final T data, final Exception e) {
        if (e != null) {
            log("error " + url + ": " + e);
        }
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(data, call, response);
                } else {
                    callback.onError(call, response, e);
                }
                callback.onAfter(data, e);
            }
        });
    }

    private void log(String message) {
        String tag = OkGo.getInstance().getDebugTag();
        if (tag != null) {
            Log.d(tag, message);
        }
    }
}
