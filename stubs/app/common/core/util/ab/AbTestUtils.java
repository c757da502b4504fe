// Stand-in for the A/B-test SDK's accessor app.common.core.util.ab.AbTestUtils: the SDK asks its server which test
// group this install belongs to. The stand-in has no such server, so every install is in the default group, 0.
package app.common.core.util.ab;

public final class AbTestUtils {

    public static int getAbGroup() {
        return 0;
    }
}
