package com.special.synthesize.common.http.assist;

import android.content.Context;

import com.special.synthesize.common.http.assist.model.join.Configuration;
import com.special.synthesize.common.http.assist.view.HttpJsonView;
import com.special.synthesize.common.http.assist.view.join.HeadInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * requestJson returns void, so results reach the caller only through the HttpJsonView argument.
 * Parameters travel in a ConcurrentHashMap, which rejects null keys and values.
 */
public interface HttpContract$Model {
    public abstract void initialize(Context context, Configuration configuration);

    public abstract void requestJson(String str, ConcurrentHashMap concurrentHashMap, String extra, HeadInfo headInfo, HttpJsonView httpJsonView);
}
