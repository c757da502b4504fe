/*
 * Base for screens that adds a title bar above the content, then sets the layout, initViews and
 * initData in that fixed order. It hides the keyboard on finish, on taps on the content root and
 * before launches. It drops a repeated launch of the same target within 500 ms and routes one
 * matching activity result to a registered callback. Subclasses supply the title, layout id,
 * initViews and initData.
 */
package com.ralrobex.wechat.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.titlebar.TitleBar;

public abstract class BaseActivity extends AppCompatActivity {

    public String lastComponentName;
    public long lastLaunchTime;
    public TitleBar titleBar;

    /**
     * Read once in onCreate before the title bar is attached; subclasses override it to change the
     * color.
     */
    public int getTitleBarColor() {
        return Color.parseColor("#11365B");
    }

    /**
     * Static and shared by all screens; onDestroy removes only the messages tagged with this
     * instance's lockToken.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The Handler matches tokens by identity, so posts that should be cleared on destroy must pass
     * this field itself, not a newly boxed hashCode.
     */
    public final Object lockToken = this.hashCode();

    public abstract String getTitleText();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews();

    public interface ActivityResultCallback {
        void onResult(int resultCode, Intent data);
    }

    public ViewGroup getContentView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    public static void hideKeyboardFor(BaseActivity activity) {
        activity.hideKeyboard();
    }

    public final void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * setContentView runs before initViews and initData, so both see the inflated layout when
     * getLayoutId is positive.
     */
    public void init() {
        initLayout();
        initViews();
        initData();
    }

    public void setupClickToHideKeyboard() {
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.hideKeyboardFor(BaseActivity.this);
            }
        });
    }

    /**
     * A layout id of zero or less skips both setContentView and the tap-to-hide listener.
     */
    public void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            setupClickToHideKeyboard();
        }
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    /**
     * Consumed by onActivityResult only when requestCode matches; the caller sets both fields
     * before starting the request.
     */
    public ActivityResultCallback pendingResultCallback;
    public int requestCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback runs at most once because it is cleared after use; a mismatch or a missing
        // callback falls through to super.
        ActivityResultCallback callback = pendingResultCallback;
        if (callback != null && this.requestCode == requestCode) {
            callback.onResult(resultCode, data);
            pendingResultCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is inserted above the activity's content before it is created
        titleBar = new TitleBar(this);
        titleBar.setTitleColor(getTitleBarColor());
        titleBar.setTitle(getTitleText());
        ((ViewGroup) ((ViewGroup) (getWindow().getDecorView())).getChildAt(0)).addView(titleBar, 0);
        // Dark status-bar icons need API 23 (M); older versions skip the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // init runs after super.onCreate, so the layout is set within the base onCreate.
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(lockToken);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the intent that first created the screen.
        setIntent(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Plain startActivity calls are forwarded here by Activity, so they are filtered too; a
        // rejected launch does nothing and reports nothing.
        if (shouldLaunch(intent)) {
            hideKeyboard();
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    // Rejects a second launch of the same target within 500 ms
    public boolean shouldLaunch(Intent intent) {
        ComponentName component = intent.getComponent();
        boolean start = true;
        String key;
        if (component != null) {
            key = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            key = intent.getAction();
        } else {
            return start;
        }
        // A blocked attempt still updates the time. For example, launching X at uptime 1000 and
        // again at 1400 is blocked (1000 ≥ 900), and a third try at 1800 is also blocked (1400 ≥
        // 1300). An intent with neither a component nor an action always passes and leaves the
        // state unchanged.
        if (key.equals(lastComponentName) && lastLaunchTime >= SystemClock.uptimeMillis() - 500)
            start = false;
        lastComponentName = key;
        lastLaunchTime = SystemClock.uptimeMillis();
        return start;
    }
}
