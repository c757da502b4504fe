/*
 * Shows a LeafView animation scene inside a page built on AdPageBase. The constructor keeps the
 * application context, creates the LeafView from the item, binds the given root view, looks up the
 * bv8 view as a SceneLifecycle and hands it the scene. The root view is expected to come from
 * inflateView, which in the light variant also gives the bv8 surface a FixedFrameTicker clock.
 * onStart and onStop do nothing here, and release unregisters everything held in the registry.
 */
package app.anim.scene2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.anim.AnimSurfaceView;

import app.clean.model2.ItemInfo;
import app.anim.scene.AnimListener;
import app.anim.scene.FixedFrameTicker;
import app.anim.scene.SceneLifecycle;
import app.boost.eventbus.SubscriberRegistry;
import app.page.AdPageBase;

public class AnimSceneView extends AdPageBase implements AnimListener {

    public final SubscriberRegistry registry = SubscriberRegistry.create();
    public Context context;
    public LeafView waveRenderer; // 动画场景

    public SceneLifecycle controller;

    @SuppressLint("NewApi")
    public AnimSceneView(Context context, View view, ItemInfo itemInfo) {
        // The application context is kept rather than the passed one, and the LeafView is built
        // from it.
        this.context = context.getApplicationContext();
        waveRenderer = new LeafView(this.context, itemInfo);
        bindView(view);
        // The view with id bv8 must implement SceneLifecycle, or this cast throws
        // ClassCastException.
        controller = (SceneLifecycle) findView(R.id.bv8);
        // 设置动画场景
        controller.setAnimScene(waveRenderer);

    }

    /**
     * 加载动画布局，isLight 为 true 时给动画视图设置时钟
     */
    public static View inflateView(LayoutInflater inflater, ViewGroup group, boolean isLight) {
        View view = null;
        if (isLight) {
            view = inflater.inflate(R.layout.g8, group, false);
            // In layout g8 the bv8 view must be an AnimSurfaceView for this cast to succeed;
            // layout g9 gets no clock here.
            AnimSurfaceView animSurfaceView = (AnimSurfaceView) view.findViewById(R.id.bv8);
            animSurfaceView.setAnimaClock(new FixedFrameTicker());
        } else {
            view = inflater.inflate(R.layout.g9, group, false);
        }
        return view;

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Drops every subscription held by the registry; it has no effect on the animation scene.
     */
    public void release() {
        registry.unregisterAll();
    }
}
