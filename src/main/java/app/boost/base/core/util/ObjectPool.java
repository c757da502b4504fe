/*
 * Bounded pool of reusable objects, backed by a list and guarded by locking on that list. acquire
 * hands out a pooled object or builds a new one through the Factory. release keeps an object for
 * reuse only while there is room and it is not already pooled.
 */
package app.boost.base.core.util;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T> {

    private Factory<T> factory;

    final int maxSize;
    final List<T> pool;

    public ObjectPool(Factory<T> factory, int maxSize) {
        this.factory = factory;
        this.maxSize = maxSize;
        pool = new ArrayList<T>(maxSize);
    }

    public T acquire() {
        T ret = null;
        synchronized (pool) {
            if (pool.size() > 0) {
                // Takes the oldest released object, so objects are reused in the order they came
                // back.
                ret = pool.remove(0);
            }
        }
        // The factory is called outside the lock, so a slow create does not block other threads
        // from acquiring or releasing.
        return (ret != null) ? ret : factory.create();
    }

    public void release(T task) {
        synchronized (pool) {
            // The contains check stops one object being pooled twice and then handed to two
            // callers; when the pool is full, the object is simply dropped.
            if (pool.size() < maxSize && !pool.contains(task)) {
                pool.add(task);
            }
        }
    }

}
