package com.eltetix.statisticssdklib.beans;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every statistics entity. fillJsonObject writes the fields all records share; subclasses
 * call it first, then add their type ("h") and own keys, so a subclass key of the same name wins.
 */
public abstract class AbsStatisticsEntity implements Serializable {

    /**
     * When the entity was created, so a record stored now and uploaded later keeps its event time.
     */
    public long mTime;

    public AbsStatisticsEntity() {
        mTime = System.currentTimeMillis();
    }

    /**
     * "0" is the install id shared through IdProvider, "5" the creation time in milliseconds.
     */
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
        jsonObject.put("0", getInstallId(context));
        jsonObject.put("5", mTime);
    }

    /**
     * Asks IdProvider (authority "&lt;package&gt;.statistic.IdProvider", path "install_id", answer in
     * the cursor's extras) for the install id; when it cannot be reached, uses the "install_id" of
     * the "statistic" preferences, created there once, as IdProvider itself does.
     */
    private static String getInstallId(Context context) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".statistic.IdProvider/install_id");
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                Bundle extras = cursor.getExtras();
                if (extras != null && !TextUtils.isEmpty(extras.getString("install_id"))) {
                    return extras.getString("install_id");
                }
            }
        } catch (Throwable ignored) {
            // falls through to the local value
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        android.content.SharedPreferences preferences = context.getSharedPreferences("statistic", 0);
        String installId = preferences.getString("install_id", null);
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString("install_id", installId).apply();
        }
        return installId;
    }
}
