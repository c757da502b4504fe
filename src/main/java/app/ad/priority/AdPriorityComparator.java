/*
 * Orders providers by descending priority: compare returns 1 when rhs outranks lhs, -1 when lhs
 * does and 0 on ties. For example, lhs 3 and rhs 7 gives 1, so 7 sorts first.
 */
package app.ad.priority;

import java.util.Comparator;

public class AdPriorityComparator implements Comparator<AdProvider> {

    @Override
    public int compare(AdProvider lhs, AdProvider rhs) {
        int v1 = 0, v2 = 0;
        if (rhs.getPriority() > lhs.getPriority()) {
            v1 = 0;
            v2 = 1;
        } else if (rhs.getPriority() < lhs.getPriority()) {
            v1 = 1;
            v2 = 0;
        }

        return v1 < v2 ? 1 : (v1 == v2 ? 0 : -1);
    }
}
