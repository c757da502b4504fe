/*
 * Stores a fixed priority for AdPriorityComparator and supplies no-op lifecycle hooks that
 * subclasses can override.
 */
package app.ad.priority;

public abstract class BaseAdProvider implements AdProvider {

    public int priority = 0;

    public BaseAdProvider(final int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    /**
     * BaseAdPage.clearPages calls this for every provider in both of its lists before clearing
     * them.
     */
    public void release() {

    }

    public void onResume() {

    }

    public void onPause() {

    }
}
