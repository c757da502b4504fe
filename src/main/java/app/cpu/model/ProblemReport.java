/*
 * Bundles a problem level, a temperature, the apps blamed for CPU use and a detection time, and
 * turns them to and from a JSON string. toJsonString writes only the apps, the Celsius temperature
 * as a whole number and the time. fromJson reads those back and works the level out again through
 * ProblemLevel.evaluate. A report with no apps serializes to an empty string, which fromJson turns
 * into null.
 */
package app.cpu.model;

import app.control.state.PreferenceStore;
import app.cpu.monitor.ProblemLevel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemReport {
    public final List<ThiefProcessInfo> apps = new ArrayList<>();
    public ProblemLevel level;
    public Temperature temperature;
    public long detectedTime;

    /**
     * Null arguments fall back to defaults: a NORMAL level, a -1 °C temperature and an empty app
     * list. A given list's elements are added to the report's own list.
     */
    public ProblemReport(ProblemLevel problemLevel, Temperature temperature, List<ThiefProcessInfo> list, long detectedTime) {
        this.level = problemLevel;
        this.temperature = temperature;
        this.detectedTime = detectedTime;
        if (list != null) {
            this.apps.addAll(list);
        }
        if (this.level == null) {
            this.level = ProblemLevel.NORMAL;
        }
        if (this.temperature == null) {
            this.temperature = new Temperature(-1.0f, TemperatureUnit.Celsius);
        }
    }

    public List<ThiefProcessInfo> getApps() {
        return this.apps;
    }

    public long getDetectedTime() {
        return this.detectedTime;
    }

    public Temperature getTemperature() {
        return this.temperature;
    }

    public ProblemLevel getLevel() {
        return this.level;
    }

    public boolean hasProblem() {
        return !ProblemLevel.NORMAL.equals(this.level);
    }

    public String toJsonString() {
        JSONArray appsArray = toJsonArray(this.apps);
        String result = "";
        if (appsArray == null || appsArray.length() == 0) {
            return result;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("json_key_problem_apps", appsArray);
            // convertToCelsius changes the stored temperature object in place, and the value is
            // truncated, so 41.9 °C is written as 41.
            json.put("json_key_celsius_temp", this.temperature.convertToCelsius().getIntValue());
            json.put("json_key_problem_detected_time", this.detectedTime);
            return json.toString();
        } catch (JSONException e) {
            return result;
        }
    }

    /**
     * Returns null for a null or empty list, and apps whose toJson returns null are left out of
     * the array.
     */
    public final JSONArray toJsonArray(List<ThiefProcessInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (ThiefProcessInfo info : list) {
            JSONObject jsonObj = info.toJson();
            if (jsonObj != null) {
                jsonArray.put(jsonObj);
            }
        }
        return jsonArray;
    }

    public static ProblemReport fromJson(String jsonString, PreferenceStore accessibilityUtils) {
        ProblemLevel problemLevel;
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(jsonString);

            Temperature temperature = new Temperature(json.getInt("json_key_celsius_temp"), TemperatureUnit.Celsius);
            long detectedTime = json.getLong("json_key_problem_detected_time");
            List<ThiefProcessInfo> apps = parseApps(json.getJSONArray("json_key_problem_apps"));
            // The level is not in the JSON, so it is recomputed here from the parsed temperature
            // and apps.
            problemLevel = ProblemLevel.evaluate(temperature, apps, accessibilityUtils);

            return new ProblemReport(problemLevel, temperature, apps, detectedTime);
        } catch (JSONException e) {
            // Missing keys or malformed JSON make the whole report null.
            return null;
        }
    }

    /**
     * Each element goes back through ThiefProcessInfo.fromJson as a string, and elements it
     * rejects are skipped, so the list can be shorter than the array.
     */
    public static List<ThiefProcessInfo> parseApps(JSONArray jsonArray) throws JSONException {
        List<ThiefProcessInfo> list = new ArrayList<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {

            ThiefProcessInfo thiefProcessInfo = ThiefProcessInfo.fromJson(jsonArray.getJSONObject(i).toString());
            if (thiefProcessInfo != null) {
                list.add(thiefProcessInfo);
            }
        }
        return list;
    }

    public void setDetectedTime(long detectedTime) {
        this.detectedTime = detectedTime;
    }
}
