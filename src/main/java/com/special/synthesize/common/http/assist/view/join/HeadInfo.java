package com.special.synthesize.common.http.assist.view.join;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers a request is sent with.
 */
public class HeadInfo implements Serializable {
    public final Map<String, String> headers = new LinkedHashMap<>();
}
