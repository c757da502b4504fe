/*
 * Enumerates the two HTTP request methods, each holding its wire name in a public mutable field
 * that toString returns.
 */
package com.alnolix.magictest.http;

import kotlin.jvm.internal.Intrinsics;

import android.support.annotation.Keep;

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
        Intrinsics.checkNotNullParameter(method2, "method");
        method = method2;
    }

    public final String getMethod() {
        return method;
    }

    /**
     * The constants are shared, so any change made here or through the public field alters what
     * that constant prints everywhere in the process.
     */
    public final void setMethod(String methodName) {
        Intrinsics.checkNotNullParameter(methodName, "<set-?>");
        method = methodName;
    }

    @Override
    public String toString() {
        return method;
    }
}
