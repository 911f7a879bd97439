/*
 * Sends JSON POST requests through one shared OkHttp client and reports each result to the
 * HttpJsonView passed with the request. getInstance builds that instance once and gives it the
 * default Configuration timeouts. requestJson then builds the body and headers and enqueues the
 * call, so replies arrive later on an OkHttp worker thread, not on the caller's thread. A
 * malformed URL fails at once through view.onFailuer, and no call is made.
 */
package com.special.synthesize.common.http.assist.model;

import android.content.Context;

import com.google.gson.Gson;
import com.special.synthesize.common.http.assist.HttpContract;
import com.special.synthesize.common.http.assist.model.join.Configuration;
import com.special.synthesize.common.http.assist.view.HttpJsonView;
import com.special.synthesize.common.http.assist.view.join.HeadInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends JSON requests with OkHttp and answers through the view's callbacks.
 */
public class HttpModel implements HttpContract.Model {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpModel instance;

    private OkHttpClient client;

    /**
     * Synchronized so that two threads seeing null at the same moment cannot both build an
     * instance. The client stays null until initialize has run.
     */
    public static synchronized HttpModel getInstance() {
        if (instance == null) {
            instance = new HttpModel();
            instance.initialize(null, new Configuration());
        }
        return instance;
    }

    @Override
    public void initialize(Context context, Configuration configuration) {
        // Each call replaces the client. Timeouts are in seconds: with a default Configuration, 15
        // for connecting and 15 for reading.
        client = new OkHttpClient.Builder()
                .connectTimeout(configuration.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(configuration.readTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Posts extra as the JSON body when given, else the parameters as one JSON object.
     */
    @Override
    public void requestJson(String url, ConcurrentHashMap params, String extra, HeadInfo headInfo, HttpJsonView view) {
        // A non-empty extra wins over params. For example, extra "" with params {a=1} sends
        // {"a":1}, and null params sends {}.
        String json = extra != null && !extra.isEmpty() ? extra : new Gson().toJson(params == null ? new ConcurrentHashMap<>() : params);
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        } catch (IllegalArgumentException e) {
            view.onFailuer(null, headInfo, e);
            return;
        }
        if (headInfo != null) {
            // builder.header replaces any earlier value with the same name, and entries are
            // applied in the LinkedHashMap's insertion order.
            for (Map.Entry<String, String> header : headInfo.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // enqueue returns at once. OkHttp runs these callbacks on its own thread, and HttpJsonView
        // moves them to the main thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                view.onFailuer(call, headInfo, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                view.onResponse(call, response, headInfo);
            }
        });
    }
}
