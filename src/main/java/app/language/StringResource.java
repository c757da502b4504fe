/*
 * Holds one parsed language entry, either a single string or an ordered list of array items, with
 * type telling which field applies.
 */
package app.language;

import java.util.ArrayList;
import java.util.List;

public class StringResource {

    public enum ResourceType {
        STRING,
        STRING_ARRAY,
    }

    public ResourceType type;
    public String value;
    public List<String> values;

    public void addValue(String value) {
        if (values == null) {
            values = new ArrayList();
        }
        values.add(value);
    }

    @Override
    public String toString() {
        if (type == ResourceType.STRING) {
            return value;
        } else if (type == ResourceType.STRING_ARRAY) {
            return String.valueOf(values);
        }

        return super.toString();
    }

    /**
     * Returns null rather than an empty array when no items were added.
     */
    public String[] getValues() {
        if (values != null && !values.isEmpty()) {
            return values.toArray(new String[values.size()]);
        }

        return null;
    }
}
