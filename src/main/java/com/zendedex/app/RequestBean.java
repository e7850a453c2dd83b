package com.zendedex.app;

import com.zendedex.http.Method;

import java.util.LinkedHashMap;
import java.util.Map;

/** One request: its address, method and parameters. */
public class RequestBean {
    /** Set from the server's host answer: when true, "/interface/" in every address becomes "/" + host + "/". */
    public static boolean change = false;
    public static String host;

    private final String url;
    private final Method method;
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestBean(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    /** A null value is sent as "". */
    public void addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void clearPrams() {
        params.clear();
    }

    public String getUrl() {
        return change && host != null ? url.replace("/interface/", "/" + host + "/") : url;
    }

    public Method getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
