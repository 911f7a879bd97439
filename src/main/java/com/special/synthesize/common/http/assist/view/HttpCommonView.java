/*
 * Turns a raw 2xx reply into a typed result. The bytes are decoded as UTF-8 and parsed as a JSON
 * object with code, msg and data, and data is converted to T. T is found by reflection from the
 * subclass's type argument. The two failure paths put their values in different orders. When the
 * server answers with a code other than 200, the callback gets code = server code and subCode =
 * HTTP status. On a transport or HTTP error it gets code = HTTP status (-1 for a network failure)
 * and subCode = NO_REPLY.
 */
package com.special.synthesize.common.http.assist.view;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.special.synthesize.common.http.assist.view.join.HeadInfo;
import com.special.synthesize.common.http.assist.view.join.Headers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Parses the server's reply {"code": 200, "msg": "...", "data": {...}} into T, the type argument
 * its subclass gives. Code 200 is success; any other code, an HTTP error or a network failure goes
 * to onFailure.
 */
public abstract class HttpCommonView<T> extends HttpJsonView {
    public static final int SUCCESS = 200;
    /** subCode of a failure that never reached the server's envelope. */
    public static final int NO_REPLY = -1;

    public abstract void onSuccess(int code, T info, String message, String data);

    public abstract void onFailure(int code, int subCode, String message, String data);

    @Override
    public void onSuccess(int httpCode, Headers headers, HeadInfo headInfo, byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        JsonObject reply;
        try {
            // A syntax error in parseString and a non-object top level such as "[1]" in
            // getAsJsonObject both throw RuntimeExceptions, and both are caught here.
            reply = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            onFailure(httpCode, NO_REPLY, "unreadable reply: " + e.getMessage(), text);
            return;
        }
        // A missing code becomes NO_REPLY, which never equals SUCCESS. So {"msg":"x"} with status
        // 200 ends as onFailure(-1, 200, "x", "").
        int code = reply.has("code") ? reply.get("code").getAsInt() : NO_REPLY;
        String message = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
        JsonElement body = reply.get("data");
        // bodyText is data serialized again as JSON, and both callbacks receive it. An absent or
        // null data becomes "".
        String bodyText = body == null || body.isJsonNull() ? "" : body.toString();
        if (code != SUCCESS) {
            onFailure(code, httpCode, message, bodyText);
            return;
        }
        T info;
        try {
            // A null or absent data counts as success, with info set to null.
            info = body == null || body.isJsonNull() ? null : new Gson().<T>fromJson(body, infoType());
        } catch (RuntimeException e) {
            onFailure(code, httpCode, "unreadable data: " + e.getMessage(), bodyText);
            return;
        }
        onSuccess(code, info, message, bodyText);
    }

    @Override
    public void onFailure(int httpCode, Headers headers, byte[] data, Throwable throwable) {
        // Without a throwable the message names the status, for example "HTTP 404". A throwable
        // with no message gives "null".
        String message = throwable != null ? String.valueOf(throwable.getMessage()) : "HTTP " + httpCode;
        onFailure(httpCode, NO_REPLY, message, data == null ? "" : new String(data, StandardCharsets.UTF_8));
    }

    /**
     * Walks up from the runtime class to the first class whose generic superclass is
     * parameterized, and returns its first type argument. For example, for class A extends
     * HttpCommonView<User>, it returns User.
     */
    private Type infoType() {
        Class<?> type = getClass();
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        return ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
