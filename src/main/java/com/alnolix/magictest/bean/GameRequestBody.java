/*
 * Carries one request: signature, entity, URL, key bytes and HTTP method, plus activityPeriodId
 * and gainChannel. Every constructor funnels into the seven-argument one; the five-argument form
 * and the mask form only decide those last two values. Only url, activityPeriodId and gainChannel
 * can change after construction.
 */
package com.alnolix.magictest.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.support.annotation.Keep;

import com.alnolix.magictest.http.HttpMethod;

@Keep
public final class GameRequestBody {

    public String activityPeriodId;

    public final String entity;

    public String gainChannel;

    public final HttpMethod method;

    /**
     * The array is stored and returned by reference with no copy, so writes through getSecretKey
     * show up here.
     */
    public final byte[] secretKey;

    public final String signature;

    public String url;

    public GameRequestBody(String signature, String entity, String url, byte[] secretKey, HttpMethod method, String activityPeriodId, String gainChannel) {
        this.signature = signature;
        this.entity = entity;
        this.url = url;
        this.secretKey = secretKey;
        this.method = method;
        this.activityPeriodId = activityPeriodId;
        this.gainChannel = gainChannel;
    }

    /**
     * activityPeriodId and gainChannel start empty (SecretRepository.buildRequestBody).
     */
    public GameRequestBody(String signature, String entity, String url, byte[] secretKey, HttpMethod method) {
        this(signature, entity, url, secretKey, method, "", "");
    }

    // Bits 0x20 and 0x40 of mask replace activityPeriodId and gainChannel with empty strings
    public GameRequestBody(String signature, String entity, String url, byte[] secretKey, HttpMethod method, String activityPeriodId, String gainChannel, int mask, DefaultConstructorMarker marker) {
        // Example: mask 0x60 clears both fields, while mask 0x20 with gainChannel "x" keeps "x"
        // and clears only activityPeriodId; other mask bits have no effect here.
        this(signature, entity, url, secretKey, method, (mask & 32) != 0 ? "" : activityPeriodId, (mask & 64) != 0 ? "" : gainChannel);
    }

    public final String getActivityPeriodId() {
        return this.activityPeriodId;
    }

    public final String getEntity() {
        return this.entity;
    }

    public final String getGainChannel() {
        return this.gainChannel;
    }

    public final HttpMethod getMethod() {
        return this.method;
    }

    public final byte[] getSecretKey() {
        return this.secretKey;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Any value is taken, including null; nothing checks it.
     */
    public final void setActivityPeriodId(String activityPeriodId) {
        this.activityPeriodId = activityPeriodId;
    }

    public final void setGainChannel(String gainChannel) {
        this.gainChannel = gainChannel;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
