/*
 * Moves OkHttp callbacks from the network thread to the main thread through one Handler shared by
 * every instance. onResponse reads and closes the whole body on the calling thread first, then
 * posts onSuccess for a 2xx status or onFailure with the status and body otherwise. A network
 * failure is posted as onFailure with code -1, no headers, no data and the exception.
 */
package com.special.synthesize.common.http.assist.view;

import android.os.Handler;
import android.os.Looper;

import com.special.synthesize.common.http.assist.HttpContract;
import com.special.synthesize.common.http.assist.view.join.HeadInfo;
import com.special.synthesize.common.http.assist.view.join.Headers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a reply off the network thread and hands it to onSuccess (2xx) or onFailure on the main
 * thread, where pages may touch their views.
 */
public abstract class HttpJsonView implements HttpContract.View {
    private static final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void onFailuer(Call call, HeadInfo headInfo, Exception exc) {
        main.post(() -> onFailure(-1, null, null, exc));
    }

    @Override
    public void onResponse(Call call, Response response, HeadInfo headInfo) throws IOException {
        int code = response.code();
        Headers headers = new Headers(response.headers());
        byte[] data;
        // try-with-resources closes the body even if bytes() throws; that IOException then
        // propagates to OkHttp's callback. A null body is read as an empty array.
        try (ResponseBody body = response.body()) {
            data = body == null ? new byte[0] : body.bytes();
        }
        if (response.isSuccessful()) {
            main.post(() -> onSuccess(code, headers, headInfo, data));
        } else {
            main.post(() -> onFailure(code, headers, data, null));
        }
    }
}
