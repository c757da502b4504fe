/*
 * Drives a timed prepare, enter and exit sequence over a list of layers on the main thread.
 * start() records an origin and sends handler message 0. Each message 0 runs one phase's callback
 * on every layer and schedules the next step, ending in idle, which posts a StopEvent on the
 * application event bus and resets the layers. In looping mode the sequence holds in enter until a
 * LoadEvent arrives or a 60 second timeout resets everything. The phase field is shared by the
 * handler, the LoadEvent subscriber and cancelPending, all of which run on the main looper.
 */
package app.view.loading.spinner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.boost.eventbus.MainThreadEventSubscriber;
import app.zboost.lib.core.ui.boost.loading.clean.event.LoadEvent;
import app.zboost.lib.core.ui.boost.loading.clean.event.StopEvent;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.List;

public class AnimationScheduler {
    /**
     * Fixed at construction; decides whether enter waits for an outside LoadEvent or moves on to
     * exit by itself.
     */
    public final boolean looping;
    public int originX;
    public int originY;
    /**
     * -1 idle, 0 prepare, 1 enter, 2 exit; the handler reads it to pick the next step, so setting
     * it before sending message 0 redirects the sequence.
     */
    public int phase = -1;

    public ArrayList<Layer> layers = new ArrayList<>();
    public MainThreadEventSubscriber<LoadEvent> loadSubscriber;

    /** Message 0 advances the prepare/enter/exit phases, message 1 resets all layers. */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    // Non-looping timeline from start(): prepare at 0 ms, enter at 500 ms, exit at
                    // 4500 ms, stop at 5200 ms.
                    switch (phase) {
                        case -1:
                            ZBoostApplication.getEventBus().post(new StopEvent());
                            resetLayers();
                            break;
                        case 0:
                            for (Layer layer : layers) {
                                layer.onPrepare(500, originX, originY);
                            }
                            phase = 1;
                            handler.sendEmptyMessageDelayed(0, 500);
                            break;
                        case 1:
                            for (Layer layer : layers) {
                                layer.onEnter(originX, originY);
                            }
                            // Phase stays 1 here, so only the LoadEvent subscriber or the timeout
                            // message moves things on.
                            if (looping) {
                                handler.sendEmptyMessageDelayed(1, 60000);
                                break;
                            } else {
                                phase = 2;
                                handler.sendEmptyMessageDelayed(0, 4000);
                                break;
                            }
                        case 2:
                            for (Layer layer : layers) {
                                layer.onExit(500, originX, originY);
                            }
                            phase = -1;
                            handler.sendEmptyMessageDelayed(0, 700);
                            break;
                        default:
                            cancelPending();
                            break;
                    }
                    break;
                case 1:
                    // The looping timeout also ends the wait for a LoadEvent.
                    ZBoostApplication.getEventBus().unregister(loadSubscriber);
                    resetLayers();
                    break;
                default:
            }
        }
    };

    public AnimationScheduler(boolean looping) {
        this.looping = looping;
        if (looping) {
            // Unregisters on the first LoadEvent or the 60 s timeout, so only one is acted on. From
            // enter it jumps to exit. From any other phase it goes straight to idle.
            MainThreadEventSubscriber<LoadEvent> subscriber = new MainThreadEventSubscriber<LoadEvent>() {
                @Override
                public void onEventMainThread(LoadEvent loadEvent) {
                    ZBoostApplication.getEventBus().unregister(this);
                    if (phase == 1) {
                        phase = 2;
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    phase = -1;
                    handler.sendEmptyMessage(0);
                }
            };
            loadSubscriber = subscriber;
            ZBoostApplication.getEventBus().register(subscriber);
        }
    }

    /**
     * Returns to idle and drops any queued phase step; a queued timeout (message 1) is left in
     * place.
     */
    public void cancelPending() {
        this.phase = -1;
        if (this.handler.hasMessages(0)) {
            this.handler.removeMessages(0);
        }
    }

    public final void resetLayers() {
        for (Layer layer : layers) {
            layer.reset();
        }
        cancelPending();
    }

    public void addLayers(List<? extends Layer> list) {
        this.layers.addAll(list);
    }

    /**
     * Removing both message kinds first makes a second start() begin again from prepare rather
     * than run alongside steps from the earlier run.
     */
    public void start(int x, int y) {
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.phase = 0;
        this.originX = x;
        this.originY = y;
        this.handler.sendEmptyMessage(0);
    }
}
