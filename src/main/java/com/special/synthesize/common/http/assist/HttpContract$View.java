package com.special.synthesize.common.http.assist;

import com.special.synthesize.common.http.assist.view.join.HeadInfo;
import com.special.synthesize.common.http.assist.view.join.Headers;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Extends Serializable, so implementations and their fields must be serializable for instances to
 * be written out.
 */
public interface HttpContract$View extends Serializable {
    public abstract void onFailuer(Call call, HeadInfo headInfo, Exception exc);

    public abstract void onFailure(int i, Headers headers, byte[] data, Throwable throwable);

    /**
     * May throw IOException, so callers reading the Response must handle it.
     */
    public abstract void onResponse(Call call, Response response, HeadInfo headInfo) throws IOException;

    public abstract void onSuccess(int i, Headers headers, HeadInfo headInfo, byte[] data);
}
