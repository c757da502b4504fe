/*
 * Runs tasks through one execute method; dispatch by default just forwards to it, and
 * implementations may override either one.
 */
package sdk.core.statistics;

public interface TaskExecutor {

    void execute(Runnable runnable);

    default void dispatch(Runnable runnable) {
        execute(runnable);
    }
}
