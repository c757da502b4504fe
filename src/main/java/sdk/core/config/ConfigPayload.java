/*
 * Writes a request descriptor into a JSON object. Key "21" is always written, with 1 for preview
 * and -1 otherwise. Each other key is added only when its getter returns non-null. Every getter
 * here returns null, so subclasses override the ones they need to fill.
 */
package sdk.core.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigPayload {

    public ConfigPayload(boolean preview) {
        flag = preview ? 1 : -1;
    }

    public final int flag;

    /**
     * A getter that returns null leaves its key out entirely rather than writing a JSON null.
     */
    public void writeToJson(JSONObject p) throws JSONException {
        p.put("21", flag);

        String s;
        Long l;
        Integer i;

        if ((l = getTimestamp()) != null) {
            p.put("5", l);
        }
        if ((i = getType()) != null) {
            p.put("1", i);
        }
        if ((i = getPriority()) != null) {
            p.put("6", i);
        }
        if ((s = getModel()) != null) {
            p.put("3", s);
        }
        if ((s = getSessionId()) != null) {
            p.put("s", s);
        }
        if ((s = getAppVersion()) != null) {
            p.put("7", s);
        }
        if ((s = getRegion()) != null) {
            p.put("r", s);
        }
    }

    public String getSessionId() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public Long getTimestamp() {
        return null;
    }

    public Integer getType() {
        return null;
    }

    public String getModel() {
       return null;
    }

    public Integer getPriority() {
       return null;
    }

    public String getRegion() {
       return null;
    }
}
