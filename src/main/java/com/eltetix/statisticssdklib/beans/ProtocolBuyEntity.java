/*
 * Holds attribution data for one install-source event and writes it into a JSON payload on top of
 * what the base entity writes. A caller builds it with all seven values and then passes a
 * JSONObject to fillJsonObject. That method first lets the superclass fill its keys, then adds
 * this entity's own short keys, so a same-named key set by the superclass is overwritten.
 */
package com.eltetix.statisticssdklib.beans;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolBuyEntity extends AbsStatisticsEntity implements Serializable {
    public String mMediaSource;
    public String mCountry;
    public String mCampaign;
    public boolean mIsFb;
    public String mExtra;
    public String mAgency;
    public String mBuyInfo;

    public ProtocolBuyEntity(String mediaSource, String country, String campaign, boolean isFb, String extra, String agency, String buyInfo) {
        mMediaSource = mediaSource;
        mCampaign = campaign;
        mIsFb = isFb;
        mExtra = extra;
        mAgency = agency;
        mBuyInfo = buyInfo;
        mCountry = country;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
        super.fillJsonObject(context, jsonObject);

        jsonObject.put("h", 2);

        jsonObject.put("r", mMediaSource);
        jsonObject.put("s", mCampaign);

        // The boolean is sent as the number 1 or 0, not as a JSON boolean.
        jsonObject.put("t", mIsFb ? 1 : 0);

        // Extra text is parsed as a nested JSON object when possible. If parsing fails, e.g. for
        // "a=b", the raw string is stored under "p" instead. A null or empty extra leaves "p" out.
        if (!TextUtils.isEmpty(mExtra)) {
            try {
                jsonObject.put("p", new JSONObject(mExtra));
            } catch (Exception e) {
                jsonObject.put("p", mExtra);
            }
        }
        jsonObject.put("12", mAgency);
        jsonObject.put("15", mBuyInfo);
        jsonObject.put("3", mCountry);
    }

    @Override
    public String toString() {
        return "ProtocolBuyEntity{" +
                "mMediaSource='" + mMediaSource + '\'' +
                ", mCampaign='" + mCampaign + '\'' +
                ", mIsFb=" + mIsFb +
                ", mCountry=" + mCountry +
                '}';
    }
}
