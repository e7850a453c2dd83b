/*
 * How OkHttpUtil sends params: GET as query parameters, POST as a form body.
 */
package com.zendedex.http;

public enum Method {
    GET, POST
}
