/*
 * Passes the current cache size to a MemoryMonitor until a low-memory event arrives, after which
 * updates stop. It registers on the app event bus when attached to a window and unregisters when
 * detached; cache-size events are ignored until setMonitor has supplied a monitor.
 */
package app.clean.memory;

import app.clean.scan.cache.event.done.model.CacheSizeEvent;
import app.clean.scan.cache.event.done.model.LowMemoryEvent;
import com.boost.core.base.view.memory.MemoryListener;
import com.boost.core.base.view.memory.MemoryMonitor;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class LowMemoryWatcher implements MemoryListener {
    public MemoryMonitor monitor;
    public boolean lowMemory;

    @Override
    public void setMonitor(MemoryMonitor monitor2) {
        this.monitor = monitor2;
        // 20 MB .. 300 MB
        this.monitor.setLimits(20971520L, 314572800L);
    }

    @Override
    public void onAttachedToWindow() {
        // Cleared on each attach, so updates that stopped after a low-memory event resume when the
        // view is shown again.
        this.lowMemory = false;
        ZBoostApplication.getEventBus().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ZBoostApplication.getEventBus().unregister(this);
    }

    public void onEventMainThread(LowMemoryEvent lowMemoryEvent) {
        // Reads the static LowMemoryEvent state rather than the event instance; the flag is only
        // ever set here and cleared in onAttachedToWindow.
        if (LowMemoryEvent.isLowMemory()) {
            this.lowMemory = true;
        }
    }

    public void onEventMainThread(CacheSizeEvent cacheSizeEvent) {
        checkMemory();
    }

    public final void checkMemory() {
        if (this.monitor != null && !this.lowMemory) {
            long cacheSize = CacheSizeEvent.getCacheSize();
            this.monitor.setCacheSize(cacheSize);
        }
    }
}
