/*
 * Null helpers: compareNullable sorts nulls after non-nulls and throws unless at least one
 * argument is null, and eitherNull tests for any null.
 */
package app.packages;

public class NullUtil {
    public static int compareNullable(Object t1, Object t2) {
        if (t1 == null && t2 == null) return 0;
        if (t1 == null) return 1;
        if (t2 != null) throw new IllegalStateException("At least one of the them must be null! Otherwise can't entry this method!");

        return -1;
    }

    public static boolean eitherNull(Object t1, Object t2) {
        return t1 == null || t2 == null;
    }
}
