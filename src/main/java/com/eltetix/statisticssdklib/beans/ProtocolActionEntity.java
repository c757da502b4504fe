/*
 * Statistics record of type 3 for a single user action. The action name is fixed at construction,
 * and six optional strings are set through chained setters. fillJsonObject writes them under
 * one-letter keys after the shared install id and time, and toString lists the same fields as
 * readable text.
 */
package com.eltetix.statisticssdklib.beans;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user action (type 3): the action name and up to six optional values. The setters return the
 * entity so callers can chain them.
 */
public class ProtocolActionEntity extends AbsStatisticsEntity implements Serializable {

    public String mAction;
    public String mTab;
    public String mEntry;
    public String mModule;
    public String mResult;
    public String mMark;
    public String mData;

    /**
     * The action may be null, in which case "k" is left out of the JSON as well.
     */
    public ProtocolActionEntity(String action) {
        mAction = action;
    }

    public String getAction() {
        return mAction;
    }

    public String getTab() {
        return mTab;
    }

    public ProtocolActionEntity setTab(String tab) {
        mTab = tab;
        return this;
    }

    public String getEntry() {
        return mEntry;
    }

    public ProtocolActionEntity setEntry(String entry) {
        mEntry = entry;
        return this;
    }

    public String getModule() {
        return mModule;
    }

    public ProtocolActionEntity setModule(String module) {
        mModule = module;
        return this;
    }

    public String getResult() {
        return mResult;
    }

    public ProtocolActionEntity setResult(String result) {
        mResult = result;
        return this;
    }

    public ProtocolActionEntity setMark(String mark) {
        mMark = mark;
        return this;
    }

    public ProtocolActionEntity setData(String data) {
        mData = data;
        return this;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
        super.fillJsonObject(context, jsonObject);

        // The type code is written here rather than by the base class, and 3 marks an action
        // record.
        jsonObject.put("h", 3);

        // org.json drops a key whose value is null, so values never set are left out.
        jsonObject.put("k", mAction);
        // The keys follow in order: tab to "l", entry to "m", module to "n", result to "o", mark
        // to "q" and data to "u".
        jsonObject.put("l", mTab);
        jsonObject.put("m", mEntry);
        jsonObject.put("n", mModule);
        jsonObject.put("o", mResult);
        jsonObject.put("q", mMark);
        jsonObject.put("u", mData);
    }

    @Override
    public String toString() {
        // Unset fields print as null inside the quotes, as string concatenation renders a null
        // reference that way.
        return "ProtocolActionEntity{" +
                "mAction='" + mAction + '\'' +
                ", mTab='" + mTab + '\'' +
                ", mEntry='" + mEntry + '\'' +
                ", mModule='" + mModule + '\'' +
                ", mResult='" + mResult + '\'' +
                ", mMark='" + mMark + '\'' +
                ", mData='" + mData + '\'' +
                '}';
    }
}
