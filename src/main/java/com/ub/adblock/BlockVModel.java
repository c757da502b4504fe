/*
 * Streams the VPN status, turns it into a working/not-working flag, and runs a one-second
 * countdown while the flag is true, publishing into countdownSubject. The constructor wires this
 * chain once, and the subscription stays as long as the view model. The view model also exposes
 * stored block records from the database. It inserts or clears records on the IO scheduler, with
 * fire-and-forget calls that only log their outcome.
 */
package com.ub.adblock;

import ad.block.BlockCountdownMapper;
import ad.block.BlockPrefs;
import ad.block.BlockTickConsumer;
import ad.block.core.CacheScanUtil;
import app.ad.block.service.AdServiceHub;
import ad.block.model.BlockRecord;
import app.ad.util.Logger2;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.ub.adblock.database.BlockDatabase;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BlockVModel extends ViewModel {
    private static final String TAG = "BlockVModel";

    /**
     * Seeded in the constructor with AdVpnService.vpnStatus, so every subscriber gets the current
     * status at once.
     */
    public BehaviorSubject<Integer> vpnStateSubject = BehaviorSubject.create();
    public Observable<Boolean> workingObservable;
    public Observable<List<BlockRecord>> blockRecordsObservable;
    public BehaviorSubject<Long> countdownSubject;
    public Disposable countdownDisposable;

    @SuppressLint("CheckResult")
    public BlockVModel() {
        // This must run before workingObservable is subscribed, so the first working decision uses
        // the real status instead of waiting for a change.
        vpnStateSubject.onNext(AdVpnService.vpnStatus);
        //当状态变为ing时重新计算倒计时
        workingObservable = vpnStateSubject
                .distinctUntilChanged()
                .map(s -> s != 6 && s != 2 && s != 0)
                .distinctUntilChanged();
        // Exposes every stored record as an Observable built from the DAO's getAllRecords result.
        blockRecordsObservable = BlockDatabase.getInstance(CacheScanUtil.getContext()).blockRecordDao().getAllRecords().toObservable();
        countdownSubject = BehaviorSubject.create();
        Logger2.getInstance().d(TAG, "BlockVModel()");
        workingObservable.subscribe(working -> {
            if (working) {
                Logger2.getInstance().d(TAG, "start countdown (m):" + BlockPrefs.getBlockDuration());
                // Disposing the old timer first keeps two intervals from feeding countdownSubject
                // at once when working turns true again.
                if (countdownDisposable != null) countdownDisposable.dispose();
                // Emits ticks 0 through duration*60, with the first tick at once and then one per
                // second. For example, a duration of 5 minutes gives 301 ticks, 0..300. Each tick
                // goes through BlockCountdownMapper and then BlockTickConsumer, and both hold this
                // view model.
                countdownDisposable = Observable.intervalRange(0L, BlockPrefs.getBlockDuration() * 60L + 1L, 0L, 1L, TimeUnit.SECONDS)
                        .map(new BlockCountdownMapper(this))
                        .subscribe(new BlockTickConsumer(this));
            } else {
                Logger2.getInstance().d(TAG, "not working");
                // -1 is the value pushed to countdownSubject observers when the flag turns false.
                countdownSubject.onNext(-1L);
            }
        });
    }

    public boolean isBlocked(String url) {
        // Delegates entirely to the AdServiceHub singleton.
        return AdServiceHub.getInstance().isBlocked(url);
    }

    @SuppressLint("CheckResult")
    public void cleanRecord(Context context) {
        Logger2.getInstance().d(TAG, "cleanRecord()");
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) {
                BlockDatabase.getInstance(context).blockRecordDao().clean();
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Logger2.getInstance().d(TAG, "cleanRecord done.");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger2.getInstance().w(TAG, "cleanRecord exception.", throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void addBlockRecord(Context context, BlockRecord blockRecord) {
        Logger2.getInstance().d(TAG, "addBlockRecord " + blockRecord);
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Long> emitter) throws Exception {
                emitter.onNext(BlockDatabase.getInstance(context).blockRecordDao().insert(blockRecord));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) throws Exception {
                        Logger2.getInstance().d(TAG, "addBlockRecord done." + id);
                        BlockPrefs.incBlockTimes();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger2.getInstance().w(TAG, "addBlockRecord exception.", throwable);
                    }
                });
    }
}
