package com.alnolix.magictest.http;

import O00000oo.O0000o0o.O00000o.O0000O0o_2;

import android.support.annotation.Keep;

/**
 * The name used on the wire is a public, settable field, so after setMethod, toString can differ
 * from the constant's own name.
 */
@Keep
public enum HttpMethod {
    /**
     * GET.
     */
    GET("GET"),

    /**
     * HTTP POST.
     */
    POST("POST");

    /**
     * Http Method.
     */
    public String method;

    HttpMethod(String method2) {
        O0000O0o_2.O00000Oo(method2, "method");
        method = method2;
    }

    public final String getMethod() {
        return method;
    }

    /**
     * Enum constants are shared across the process, so this renames the method for every caller.
     */
    public final void setMethod(String str) {
        O0000O0o_2.O00000Oo(str, "<set-?>");
        method = str;
    }

    @Override
    public String toString() {
        return method;
    }
}
