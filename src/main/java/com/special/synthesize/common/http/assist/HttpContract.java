/*
 * Declares the HTTP layer's two sides. The model is first initialized with a Configuration of
 * timeouts and then sends JSON requests with parameters and headers. The view receives both the
 * raw OkHttp call results and the status code, headers and body bytes.
 */
package com.special.synthesize.common.http.assist;

import android.content.Context;

import com.special.synthesize.common.http.assist.model.join.Configuration;
import com.special.synthesize.common.http.assist.view.HttpJsonView;
import com.special.synthesize.common.http.assist.view.join.HeadInfo;
import com.special.synthesize.common.http.assist.view.join.Headers;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The HTTP layer's contract: the model sends requests and the view receives their results.
 */
public interface HttpContract {
    interface Model {
        public abstract void initialize(Context context, Configuration configuration);

        public abstract void requestJson(String url, ConcurrentHashMap params, String extra, HeadInfo headInfo, HttpJsonView view);
    }

    /**
     * Extending Serializable lets a view object be passed in serialized form, so any fields an
     * implementation adds must be serializable too.
     */
    interface View extends Serializable {
        public abstract void onFailuer(Call call, HeadInfo headInfo, Exception exc);

        public abstract void onFailure(int httpCode, Headers headers, byte[] data, Throwable throwable);

        public abstract void onResponse(Call call, Response response, HeadInfo headInfo) throws IOException;

        public abstract void onSuccess(int httpCode, Headers headers, HeadInfo headInfo, byte[] data);
    }
}
