/*
 * Base activity that sends typeface and resource lookups to shared singletons and ties itself to
 * the application event bus. onCreate creates and registers a LifecycleHelper, and onDestroy
 * unregisters it, so the helper is on the bus only between those two calls. When a LanguageTag
 * event arrives, the helper calls onBusEvent, which is empty here for subclasses to override.
 * onResume applies the floating window's visibility and posts the running class's simple name in a
 * StringWrapper. Each setContentView variant switches the window to a translucent format after the
 * content is set.
 */
package com.alnolix.magictest.clean.activity;

import app.floatwindow.manager.FloatVisibilityHandler;
import app.lifecycle.init.AppInitializer2;
import app.launcher.runtime.LauncherModel;
import app.language.model.LanguageTag;
import app.boost.eventbus.model.StringWrapper;
import app.packages.StatusBarUtil;
import font.typeface.TypefaceFactory;
import font.typeface.TypefaceProvider;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class BaseActivity extends FragmentActivity implements TypefaceProvider {


    public LifecycleHelper lifecycleHelper;

    @Override
    public Typeface getTypeface(Context context, int type, int style) {
        return TypefaceFactory.getInstance().getTypeface(context, type, style);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup for this activity comes from the icon loader's Resources, because
        // the platform's own Resources are never used here.
        return LauncherModel.getInstance().getIconLoader().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is what gets registered on the bus, not the activity itself.
        lifecycleHelper = new LifecycleHelper(this);
        lifecycleHelper.register();
        StatusBarUtil.setDefaultStatusBarColor(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lifecycleHelper is only assigned in onCreate, so this call assumes onCreate has run.
        lifecycleHelper.unregister();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only notifies errorSink. The new intent is neither passed on nor stored with setIntent.
        AppInitializer2.errorSink.onNewIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        FloatVisibilityHandler.applyVisibility(getApplicationContext());
        // getClass() returns the runtime subclass, so a subclass named MainActivity posts
        // "MainActivity".
        ZBoostApplication.postEvent(new StringWrapper(getClass().getSimpleName()));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Empty hook that LifecycleHelper calls for each LanguageTag event. A subclass overrides it to
     * react.
     */
    public void onBusEvent() {
    }

    /**
     * An inner class that also keeps an explicit reference to the activity it forwards events to.
     */
    public class LifecycleHelper {
        public BaseActivity activity;

        public LifecycleHelper(BaseActivity activity) {
            this.activity = activity;
        }

        public void register() {
            ZBoostApplication.getEventBus().register(this);
        }

        public void unregister() {
            ZBoostApplication.getEventBus().unregister(this);
        }

        // Called by the event bus on the main thread.
        public void onEventMainThread(LanguageTag tag) {
            activity.onBusEvent();
        }

    }
}
