/*
 * Hosts the lock screen for one locked package, combining a header, a number-password panel and a
 * pattern panel. lock() registers the view with ImageLoader and shows the package's icon and label
 * once a name is set, and unlock() undoes the registration. Input, results and reset go to the
 * number panel when it exists and to the pattern panel otherwise, while the change listener goes
 * to both. Dismissing uses the OverlayController in lockerListener once and then drops it.
 */
package com.alnolix.magictest.clean.function.applock.view.widget;

import app.cache.storage.AppCacheManager;
import app.packages.image.ImageLoader;
import app.boost.database.batch.packages.inject.ViewInjector;
import app.packages.log.Logger2;
import app.applock.listener.PackageLockListener;
import app.overlay.OverlayController;
import app.overlay.locker.LockerHost;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolix.magictest.clean.function.applock.view.widget.graphic.LockerGraphicPasswordPanel;
import com.alnolix.magictest.clean.function.applock.view.widget.number.LockerNumberPasswordPanel;

public class LockerViewGroup extends LinearLayout implements LockerHost {
    public LockerGraphicPasswordPanel graphicPanel;
    public LockerHeaderView headerView;
    public ImageView appIconView;
    public TextView appLabelView;

    public LockerNumberPasswordPanel numberPanel;
    public boolean ready;
    public String lockedApp;

    public boolean locked;

    public OverlayController lockerListener;

    public FrameLayout contentContainer;

    public int backgroundStyle;

    public LockerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        ready = false;
        locked = false;
        backgroundStyle = 1;
    }

    public final boolean isInputLocked() {
        return false;
    }

    public final void refreshLockerView(){
        // TextUtils.isEmpty covers both null and "", so nothing is shown until setLockerApp
        // supplies a package.
        if (TextUtils.isEmpty(lockedApp)){
            return;
        }
        // isInputLocked returns false, so this branch runs whenever a package is set.
        if (!isInputLocked()){
            this.showAppHeader();
        }
    }

    public final void showAppHeader() {
        // The content container is hidden in favour of the app icon and label; these three views
        // are used without null checks, so they must be bound before this runs.
        contentContainer.setVisibility(GONE);
        appIconView.setVisibility(VISIBLE);
        appLabelView.setVisibility(VISIBLE);
        ImageLoader.getInstance().loadIcon(lockedApp, appIconView);

        String label = AppCacheManager.getInstance().getPackageLabel(lockedApp);
        appLabelView.setText(label);

        if (headerView != null) {
            // The header's own icon and title are hidden so the app is shown only once, by this
            // group's views.
            ImageView headerIcon = headerView.getAppIcon();
            TextView headerTitle = headerView.getAppTitle();
            if (headerIcon != null) {
                headerIcon.setVisibility(GONE);
            }
            if (headerTitle != null) {
                headerTitle.setVisibility(GONE);
            }
        }

    }

    public void dispatchLockerEvent(){

        if (lockerListener != null){
            // Cleared after dismissing, so a second call does nothing until a new controller is
            // assigned.
            lockerListener.dismiss();
            lockerListener = null;
        }
    }

    public void updateLockerState(boolean showTitle, boolean isGraphic, boolean hide) {
        setShowLockerType(isGraphic);
        headerView.setHeaderState(showTitle, isGraphic, hide);
    }

    /**
     * this will lock the locker
     */
    public void lock() {
        // The flag stops repeated lock() calls from registering with ImageLoader more than once;
        // ImageLoader.init runs before getInstance is used.
        if (locked != true){
            Logger2.log("LockerViewGroup","lock on show");
            locked = true;
            ImageLoader.init(getContext());
            ImageLoader.getInstance().register(this);
            refreshLockerView();
        }
    }

    public void unlock() {
        if (locked == true){
            locked = false;
            // Unregisters only when locked, matching the single registration done in lock().
            ImageLoader.getInstance().unregister(this);
        }
    }

    public void onLockerHidden() {
    }

    public void resetPassword() {
        // The number panel takes precedence: when it exists, the pattern panel is left untouched
        // even if it is the one on screen.
        if (numberPanel != null) {
            numberPanel.playErrorShake();
        } else if (graphicPanel != null) {
            graphicPanel.reset();
        }
    }


    public void setLockerApp(String lockPackageName) {
        lockedApp = lockPackageName;
        // When not locked, the name is only stored; the next lock() call shows it.
        if (locked){
            refreshLockerView();
        }
    }

    public void setInputEnabled(boolean enabled) {
        if (numberPanel != null) {
            numberPanel.onResult(enabled);
        } else {
            if (graphicPanel != null) {
                graphicPanel.onResult(enabled);
            }
        }
    }

    /**
     * Both panels report to the same listener, whichever is showing.
     */
    public void setOnLockerChangeListener(PackageLockListener listener) {
        if (numberPanel != null) {
            numberPanel.setOnLockerChangeListener(listener);
        }
        if (graphicPanel != null) {
            graphicPanel.setOnLockerChangeListener(listener);
        }
    }


    public void setOnLockerHeaderItemClickListener(LockerHeaderView.OnHeaderItemClickListener l) {
        if (headerView != null) {
            headerView.setOnLockerHeaderItemClickListener(l);
        }
    }

    public void setPassword(String pin) {
        if (numberPanel != null) {
            numberPanel.onInputChanged(pin);
        } else {
            if (graphicPanel != null) {
                graphicPanel.appendInput(pin);
            }
        }
    }

    /**
     * isGraphic is the locker's number-password switch (LockConfig.isPasswordEnabled): the number
     * panel shows while it is on, the pattern panel otherwise.
     */
    public void setShowLockerType(boolean isGraphic) {
        if (numberPanel != null) {
            numberPanel.setVisibility(isGraphic ? VISIBLE : GONE);
        }
        if (graphicPanel != null) {
            graphicPanel.setVisibility(isGraphic ? GONE : VISIBLE);
        }
    }

    public synchronized void runWhenReady(ReadyCallback callback) {
        // When ready or GONE, the callback is dropped, not deferred; otherwise it runs at once on
        // the calling thread while holding this view's lock.
        if (ready || getVisibility() == GONE) {
            return;
        }

        callback.onReady();
    }

    public static interface ReadyCallback {
        public void onReady();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The view fields are assigned nowhere else in this class, so headerView, the panels and
        // the icon and label views depend on this injection.
        ViewInjector.inject(this);

        backgroundStyle = 1;

        Logger2.log("LockerViewGroup", "on flate finish" + "bgstyle:" + backgroundStyle);
    }

    public LockerHeaderView getLockerHeaderView() {
        return headerView;
    }

    public ImageView getHeaderIcon() {
        if (headerView != null) {
            return headerView.getAppIcon();
        }
        return null;
    }

    public TextView getHeaderTitle() {
        if (headerView != null) {
            return headerView.getAppTitle();
        }
        return null;
    }

}
