package app.anim.scene;

import app.launcher.runtime.SafeContextWrapper;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Animation scene holding a {@link RootLayer}, which is a {@link LayerGroup}
 * with the current {@link Layer} as its first child.
 * <p>
 * Tasks posted while the scene is stopped are kept and posted to the
 * scene's handler when it starts.
 */
public abstract class AnimScene extends ContextWrapper {
    // ======================================================================
    // Root Layer
    // ======================================================================

    /**
     * Root layer group that manages all sub-layers.
     */
    public static class RootLayer extends LayerGroup {
        /**
         * Constructs the root layer with the given scene.
         *
         * @param scene the owning AnimScene
         */
        public RootLayer(AnimScene scene) {
            super(scene);
            // Leaves width and height at -1 until the first setSize.
            this.reset();
        }

    }

    // ======================================================================
    // Fields
    // ======================================================================

    public Handler handler;
    public final RootLayer rootLayer;
    public Layer currentLayer;
    public AnimListener listener;
    /**
     * volatile so a change made on one thread is seen by post and isRunning on another.
     */
    public volatile boolean running = false;
    /**
     * Tasks posted while stopped. flushPending posts them to the handler and empties the list.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Constructs the scene wrapping the application context.
     *
     * @param context the base context
     */
    public AnimScene(Context context) {
        // Only the application context is kept, so the scene does not hold on to an Activity.
        super(new SafeContextWrapper(context.getApplicationContext()));
        this.rootLayer = new RootLayer(this);
    }

    public static AnimListener getListener(AnimScene scene) {
        return scene.listener;
    }

    /**
     * Returns whether this scene is currently running.
     *
     * @return true if running
     */
    public final boolean isRunning() {
        return this.running;
    }

    public final void notifyStart() {
        // The listener is read when the posted task runs, not when it is posted, and the call is
        // skipped if it is null.
        ZBoostApplication.post(new Runnable() {
            @Override
            public void run() {
                if (getListener(AnimScene.this) != null) {
                    getListener(AnimScene.this).onStart();
                }
            }
        });
    }

    public final void notifyStop() {
        ZBoostApplication.post(new Runnable() {
            @Override
            public void run() {
                if (getListener(AnimScene.this) != null) {
                    getListener(AnimScene.this).onStop();
                }
            }
        });
    }

    /**
     * handler must be set through setLooper before start, or pending tasks throw
     * NullPointerException here.
     */
    public final void flushPending() {
        for (final Runnable task : new ArrayList<>(pendingTasks)) {
            handler.post(task);
        }
        pendingTasks.clear();
    }

    /**
     * Starts the scene.
     */
    public final void start() {
        if (!running) {
            // running is set before the flush and onStart, so posts made from onStart go straight
            // to the handler.
            running = true;
            flushPending();
            onStart();
            notifyStart();
        }
    }

    /**
     * Stops the scene.
     */
    public final void stop() {
        if (running) {
            running = false;
            onStop();
            notifyStop();
        }
    }

    /**
     * Hook for subclasses at the start of scene startup.
     */
    public void onStart() { }

    /**
     * Hook for subclasses at the start of scene shutdown.
     */
    public void onStop() { }

    /**
     * Validates the given view is a {@link SceneLifecycle}.
     *
     * @param view the view to check
     * @throws IllegalAccessError if the view is not a SceneLifecycle
     */
    public void checkView(View view) {
        // IllegalAccessError is an Error, so handlers that catch Exception do not catch it.
        if (!SceneLifecycle.class.isInstance(view)) {
            throw new IllegalAccessError("view must be AnimDrawView");
        }
    }

    /**
     * Sets the looper for this scene's handler.
     *
     * @param looper the looper to use
     */
    public void setLooper(Looper looper) {
        this.handler = new Handler(looper);
    }

    /**
     * Returns the root layer managing the layer tree.
     *
     * @return the root layer group
     */
    public RootLayer getRootLayer() {
        return this.rootLayer;
    }

    /**
     * Sets the current visible layer, removing the previous one.
     *
     * @param layer the new layer to display
     */
    public final void setCurrentLayer(Layer layer) {
        // The previous layer is removed and detached first. The new one goes to index 0, drawn
        // beneath the other root children. A layer already in the root throws
        // IllegalStateException.
        if (this.currentLayer != null) {
            this.rootLayer.removeLayer(this.currentLayer);
        }

        this.currentLayer = layer;
        this.rootLayer.insertLayer(this.currentLayer, 0);
    }

    /**
     * Posts a task to the scene's handler.
     *
     * @param task the runnable to execute
     */
    public void post(Runnable task) {
        // While running this needs setLooper to have been called. While stopped the task waits for
        // start.
        if (running) {
            this.handler.post(task);
        } else {
            this.pendingTasks.add(task);
        }
    }
}
