/*
 * Statistics record of type 4 holding an operation and an ad id. Both are set after construction
 * and written as keys "v" and "w" after the shared fields.
 */
package com.eltetix.statisticssdklib.beans;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad/commerce record (type 4): what happened and the ad slot it concerns.
 */
public class ProtocolCommerceEntity extends AbsStatisticsEntity implements Serializable {

    public String mOperation;
    public String mAdId;

    public ProtocolCommerceEntity() {
    }

    /**
     * Unlike the action entity's setters these return nothing, so the calls cannot be chained.
     */
    public void setOperation(String operation) {
        mOperation = operation;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
        super.fillJsonObject(context, jsonObject);

        // The type code 4 marks a commerce record.
        jsonObject.put("h", 4);

        // A null value leaves its key out.
        jsonObject.put("v", mOperation);
        jsonObject.put("w", mAdId);
    }

    @Override
    public String toString() {
        return "ProtocolCommerceEntity{" +
                "mOperation='" + mOperation + '\'' +
                ", mAdId='" + mAdId + '\'' +
                '}';
    }
}
