/*
 * The unit of work that TaskScheduler runs when its alarm is due.
 */
package app.cache.schedule;

public interface Task {

    void run();

}
