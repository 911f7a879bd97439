package com.special.synthesize.common.http.assist.model.join;

/**
 * Timeouts of the HTTP client, in seconds.
 */
public class Configuration {
    public long connectTimeout = 15;
    public long readTimeout = 15;
}
