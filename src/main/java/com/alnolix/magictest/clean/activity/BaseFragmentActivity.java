/*
 * Generic base activity that owns a presenter of type T, sends typeface and resource lookups to
 * shared singletons, and registers a helper on the application event bus. onCreate first gets the
 * presenter from the subclass through createPresenter, then creates and registers the
 * FragmentLifecycleHelper, and onDestroy unregisters it. New intents go to the presenter's
 * handleIntent. LanguageTag events reach onBusEvent through the helper. onResume applies the
 * floating window's visibility and posts a StringWrapper on the bus.
 */
package com.alnolix.magictest.clean.activity;

import app.floatwindow.manager.FloatVisibilityHandler;
import app.launcher.runtime.LauncherModel;
import app.language.model.LanguageTag;
import app.boost.eventbus.model.StringWrapper;
import app.core.base.module.mvp.base.BasePresenter;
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

public abstract class BaseFragmentActivity<T extends BasePresenter> extends FragmentActivity implements TypefaceProvider {


    public T presenter;
    public FragmentLifecycleHelper lifecycleHelper;

    @Override
    public Typeface getTypeface(Context context, int type, int style) {
        return TypefaceFactory.getInstance().getTypeface(context, type, style);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup for this activity is served by the icon loader's Resources.
        return LauncherModel.getInstance().getIconLoader().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter runs right after super.onCreate and before lifecycleHelper exists, so it
        // must not depend on the helper. Whatever it returns, null included, is what
        // getPresenter() gives back.
        presenter = createPresenter();
        lifecycleHelper = new FragmentLifecycleHelper(this);
        lifecycleHelper.register();
        StatusBarUtil.setDefaultStatusBarColor(this);
    }

    /**
     * Called once per onCreate, and the result is stored in presenter.
     */
    public abstract T createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lifecycleHelper is set only in onCreate, so this call assumes onCreate has run.
        lifecycleHelper.unregister();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the intent to the presenter. This needs createPresenter to have returned a
        // non-null presenter.
        getPresenter().handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        FloatVisibilityHandler.applyVisibility(getApplicationContext());
        // Always posts the base class's simple name, "BaseFragmentActivity", whichever subclass is
        // being resumed.
        ZBoostApplication.postEvent(new StringWrapper(BaseFragmentActivity.class.getSimpleName()));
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
     * Empty hook that FragmentLifecycleHelper calls for each LanguageTag event. A subclass
     * overrides it to react.
     */
    public void onBusEvent() {
    }

    /**
     * Final, so a subclass cannot change where the presenter is read from.
     */
    public final T getPresenter() {
        return presenter;
    }

    /**
     * The object registered on the bus in place of the activity. It forwards each LanguageTag
     * event to the activity's onBusEvent.
     */
    public class FragmentLifecycleHelper {
        public BaseFragmentActivity<T> activity;

        public FragmentLifecycleHelper(BaseFragmentActivity<T> activity) {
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
