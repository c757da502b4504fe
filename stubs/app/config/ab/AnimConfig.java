// Stand-in for the A/B-test SDK's base of local test settings, app.config.ab.AnimConfig: the app's subclass
// (AbLocalProvider) gives the number of groups, the test's length in days and its start. The stand-in SDK has no
// server and puts every install in group 0 (app.common.core.util.ab.AbTestUtils), so it reads none of them.
package app.config.ab;

public abstract class AnimConfig {

    public abstract int getAbCount();

    public abstract int getAbDuration();

    public abstract long getBeginDate();
}
