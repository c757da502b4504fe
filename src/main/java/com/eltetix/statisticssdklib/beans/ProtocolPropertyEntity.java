/*
 * Statistics record of type 5 pairing a property key with its value. Both are fixed at
 * construction and written as "x" and "y" after the shared install id and time.
 */
package com.eltetix.statisticssdklib.beans;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user property (type 5) as a key and its current value.
 */
public class ProtocolPropertyEntity extends AbsStatisticsEntity implements Serializable {

    public String mPropertyKey;
    public String mPropertyValue;

    /**
     * Either argument may be null; its JSON key is then omitted.
     */
    public ProtocolPropertyEntity(String key, String value) {
        mPropertyKey = key;
        mPropertyValue = value;
    }

    public String getPropertyKey() {
        return mPropertyKey;
    }

    public String getPropertyValue() {
        return mPropertyValue;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
        super.fillJsonObject(context, jsonObject);

        // The type code 5 marks a property record. Apart from the base fields, "h" is the only key
        // the three record types share.
        jsonObject.put("h", 5);

        // A null value leaves its key out.
        jsonObject.put("x", mPropertyKey);
        jsonObject.put("y", mPropertyValue);
    }

    @Override
    public String toString() {
        return "ProtocolPropertyEntity{" +
                "mPropertyKey='" + mPropertyKey + '\'' +
                ", mPropertyValue='" + mPropertyValue + '\'' +
                '}';
    }
}
