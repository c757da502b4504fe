/*
 * Builds the loader's thread pools, memory cache and default displayer. Every pool takes its
 * threads from NamedThreadFactory, which names them from a process-wide pool counter and a
 * per-factory thread counter and sets their priority.
 */
package ui.effects.loader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ui.base.queue.LifoBlockingQueue;

/**
 * @desc 线程池工厂
 */
public class ExecutorFactory {
    private final static int MAX_CPU_SIZE = 5;

    public static Executor createExecutor(int threadCount, int priority, NodeCache queueType) {
        // NodeCache.LIFO picks LifoBlockingQueue; any other value, null included, gives a
        // LinkedBlockingQueue.
        boolean lifo = queueType == NodeCache.LIFO;     //缓存队列类型
        BlockingQueue<Runnable> taskQueue =
                lifo ? new LifoBlockingQueue<Runnable>() : new LinkedBlockingQueue<Runnable>();
        // Core and maximum size are both threadCount, so the pool stays fixed and extra tasks wait
        // in the queue.
        return new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, taskQueue,
                createThreadFactory(priority, "uil-pool-")); //创建线程池
    }


    public static Executor createCachedExecutor() {
        // MAX_CPU_SIZE is passed as thread priority: 5, the same as Thread.NORM_PRIORITY.
        return Executors.newCachedThreadPool(createThreadFactory(MAX_CPU_SIZE, "uil-pool-d-"));//创建缓存
    }

    public static MemoryCache createMemoryCache(int maxImageCacheSize) {
        // Zero means an eighth of the heap limit: a maxMemory of 268435456 bytes gives 33554432.
        // Other values pass through unchanged.
        int size = maxImageCacheSize == 0 ? (int) (Runtime.getRuntime().maxMemory() / 8) : maxImageCacheSize;
        return new CleanJunkScanDoneEvent(size);
    }

    public static BitmapListener createDefaultDisplayer() {
        return new BigFileItem();
    }

    public static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new NamedThreadFactory(threadPriority, threadNamePrefix); //创建线程工厂
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);   //原子integer
        public final ThreadGroup group;    //线程组
        public final AtomicInteger threadNumber = new AtomicInteger(1);    //原子integer
        public final String namePrefix;
        public final int priority;  //优先等级

        public NamedThreadFactory(int priority, String threadNamePrefix) { //线程构造方法
            this.priority = priority;   //优先级
            group = Thread.currentThread().getThreadGroup();    //线程组
            // poolNumber is static, so each new factory takes the next number: the first one built
            // with "uil-pool-" names its threads uil-pool-1-thread-1, uil-pool-1-thread-2, and so
            // on.
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";    //线程名前缀
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 keeps the default stack size.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);    //创建新的线程
            // New threads inherit daemon status from their creator, so it is reset to non-daemon.
            if (t.isDaemon()) t.setDaemon(false);
            // priority must lie within Thread's 1..10 range, or setPriority throws
            // IllegalArgumentException.
            t.setPriority(priority);    //设置优先级
            return t;
        }
    }
}
