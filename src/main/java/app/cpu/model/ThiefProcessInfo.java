/*
 * Plain record of one app's CPU figures: package name, label, average usage, reading count, start
 * and end times, and a flag. CpuThiefStore fills the name, usage and count from its table.
 * ProblemReport serializes instances into its JSON through toJson and fromJson.
 */
package app.cpu.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ThiefProcessInfo {
    public String packageName;
    public String label;
    public int cpuUsage;
    public int cpuRecordCount;
    public long startTime;
    public long endTime;
    public boolean flagged;

    public String getPackageName() { return packageName; }
    public void setPackageName(String pkg) { this.packageName = pkg; }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public int getCpuUsage() { return cpuUsage; }
    public void setCpuUsage(int usage) { this.cpuUsage = usage; }

    public int getCpuRecordCount() { return cpuRecordCount; }
    public void setCpuRecordCount(int count) { this.cpuRecordCount = count; }

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }

    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }

    public boolean isFlagged() { return flagged; }
    public void setFlagged(boolean flagged) { this.flagged = flagged; }

    // JSON serialization; only the package name and CPU usage are stored
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("json_key_package_name", packageName);
            json.put("json_key_cpu_usage_percentage", cpuUsage);
        } catch (JSONException e) {
            // A failed put returns null, and ProblemReport.toJsonArray leaves such entries out of
            // its array.
            return null;
        }
        return json;
    }

    /**
     * Both keys must be present, and a missing key or a malformed string returns null. Fields the
     * JSON does not carry keep their defaults, so label is null, the count and times are 0, and
     * flagged is false.
     */
    public static ThiefProcessInfo fromJson(String jsonString) {
        ThiefProcessInfo info = new ThiefProcessInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            info.setPackageName(json.getString("json_key_package_name"));
            info.setCpuUsage(json.getInt("json_key_cpu_usage_percentage"));
        } catch (JSONException e) {
            return null;
        }
        return info;
    }
}
