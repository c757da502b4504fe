/*
 * Abstract result screen that shows the size and count from its launch intent through showResult.
 * It takes a sticky CacheEntryList from EventBus and hands its entries to TaskManager.filterAsync.
 * Each FlagState event is forwarded to updateResult together with the list size. Subclasses draw
 * both results; start launches whichever class CacheScanMarker returns.
 */
package com.ralrobex.wechat.ui;

import app.task.CacheScanMarker;
import app.task.TaskManager;
import app.cache.model.CacheEntry;
import app.cache.model.CacheEntryList;
import app.cache.model.FlagState;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class WxCleanDoneActivity extends AppCompatActivity {
    public long selectedSize;
    public int totalCount;
    /**
     * Ignores values and keeps the Disposable so onDestroy can stop the work; an error ends the
     * same way as completion, with no action taken.
     */
    public Observer observer = new Observer<Boolean>() {

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Boolean files) {
            //ignore
        }

        @Override
        public void onError(Throwable e) {
            onComplete();
        }

        @Override
        public void onComplete() {

        }
    };


    public abstract void showResult(long size, int count);

    public abstract void updateResult(boolean done, int totalCount, int code);

    public static void start(Activity activity, long size, int totalCount) {
        // Starts the class returned by CacheScanMarker.getActivityClass(), not this class. The extra
        // keys must match those read in onCreate.
        Intent intent = new Intent(activity, CacheScanMarker.getActivityClass());
        intent.putExtra("selected_size", size);
        intent.putExtra("totalCount", totalCount);
        activity.startActivity(intent);
    }


    public Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedSize = getIntent().getLongExtra("selected_size", 0L);
        // This local shadows the field, so updateResult later receives the list size set in
        // wxClean, not this intent value.
        int totalCount = getIntent().getIntExtra("totalCount", 0);
        showResult(selectedSize, totalCount);
        long last = System.currentTimeMillis();
        // Because wxClean is sticky, an already-posted CacheEntryList is delivered as soon as
        // registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the asynchronous filtering if the screen closes before it finishes.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The sticky list is removed so a later subscriber does not process it again; a screen
        // recreated by a configuration change gets it again and restarts the clean.
        CacheEntryList cacheEntryList = EventBus.getDefault().getStickyEvent(CacheEntryList.class);
        if (cacheEntryList != null && !isChangingConfigurations()) {
            EventBus.getDefault().removeStickyEvent(cacheEntryList);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void wxClean(CacheEntryList cacheEntries) {
        List<CacheEntry> list = cacheEntries.getEntries();
        // Set before filtering starts so that FlagState events report it; an empty list gives 0.
        totalCount = list.size();
        TaskManager taskManager = TaskManager.getInstance();
        taskManager.filterAsync(list, observer);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxCleanNotify(FlagState flagState) {
        // Each event is handled on the main thread, passing on the flag's enabled state and code.
        updateResult(flagState.isEnabled(), totalCount, flagState.getCode());
    }
}
