/*
 * Copies an OkHttp reply's headers into a serializable map keyed by header name.
 */
package com.special.synthesize.common.http.assist.view.join;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers a reply came with.
 */
public class Headers implements Serializable {
    public final Map<String, String> values = new LinkedHashMap<>();

    public Headers(okhttp3.Headers headers) {
        // OkHttp's get returns the last value for a name, so a header that repeats keeps only one
        // value here.
        for (String name : headers.names()) {
            values.put(name, headers.get(name));
        }
    }
}
