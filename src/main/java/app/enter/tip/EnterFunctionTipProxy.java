/*
 * Decides whether to show a feature tip when the user enters one of three screens keyed "0", "1"
 * and "2". showTipForEnter picks the configured tip for the key from UserDataProvider. It compares
 * now with that key's timestamp in PrefsStore against the tip's interval in minutes. When the tip
 * is due, it tags the tip with the next type of a three-step rotation, posts it on the default
 * EventBus, restarts the timestamp and reports an action. initLastEnterTimes shares the same three
 * timestamp keys, and a zero timestamp means a first visit that only records the time.
 */
package app.enter.tip;

import a.earn.network.utils.LogUtil;

import app.clean.scan.AppExtensionsKt;
import app.analytics.ActionConstants;
import app.enter.tip.rx.EnterTipCallback;
import app.lottery2.UserDataProvider;

import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.bean.EnterFunctionTipBean;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import storage.prefs.local.core.PrefsStore;

public final class EnterFunctionTipProxy implements EnterTipCallback {

    static {
        new Defaults(null);
    }

    public static final class Defaults {
        public Defaults() {
        }

        public Defaults(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final String logTag = "EnterFunctionTipProxy";

    /**
     * Cleared by dispose(); CompositeDisposable.clear() disposes what it holds yet leaves the
     * container usable for later additions.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public EnterFunctionTipProxy(BaseActivity aty) {

        Intrinsics.checkNotNullParameter(aty, "activity");

        new WeakReference<>(aty);

    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Writes the current time into each of the three entry timestamps still at 0, so
     * showTipForEnter measures the interval from here instead of treating the next entry as a
     * first visit; non-zero values are kept.
     */
    public void initLastEnterTimes() {

        Long lastTimeEnterApp = PrefsStore.get("LAST_TIME_ENTER_APP", 0L);
        if (lastTimeEnterApp != null && lastTimeEnterApp == 0L) {
            PrefsStore.put("LAST_TIME_ENTER_APP", System.currentTimeMillis());
        }

        Long lastTimeEnterSignIn = PrefsStore.get("LAST_TIME_ENTER_SIGN_IN", 0L);
        if (lastTimeEnterSignIn != null && lastTimeEnterSignIn == 0L) {
            PrefsStore.put("LAST_TIME_ENTER_SIGN_IN", System.currentTimeMillis());
        }

        Long lastTimeEnterMe = PrefsStore.get("LAST_TIME_ENTER_ME", 0L);
        if (lastTimeEnterMe != null && lastTimeEnterMe == 0L) {
            PrefsStore.put("LAST_TIME_ENTER_ME", System.currentTimeMillis());
        }

    }

    /**
     * Turns a rotation type into the report's entry code, e.g. "TYPE_TIP_SCRATCH_CARD" gives "1",
     * and unknown types give "". A null argument throws, as any Java switch on a null String does.
     */
    public final String mapTipTypeToCode(String tipType) {
        String entry = "";
        switch (tipType) {
            case "TYPE_TIP_LUCK_PAN":
                entry = "0";
                break;
            case "TYPE_TIP_SCRATCH_CARD":
                entry = "1";
                break;
            case "TYPE_TIP_IDIOM_GAME":
                entry = "2";
                break;
            default:
        }
        return entry;
    }

    /**
     * Passes "0", "1" and "2" through unchanged and turns any other key into "".
     */
    public final String mapEnterToTab(String enter) {
        String tab = "";
        switch (enter) {
            case "0":
                tab = "0";
                break;
            case "1":
                tab = "1";
                break;
            case "2":
                tab = "2";
                break;
            default:
        }
        return tab;
    }

    public void dispose() {
        disposables.clear();
    }

    /**
     * 页面显示提示
     */
    public final void showTipForEnter(String enter) {
        Intrinsics.checkNotNullParameter(enter, "enter");
        ArrayList<EnterFunctionTipBean> list = UserDataProvider.INSTANCE.getEnterFunctionTips();
        // With no tips configured, return before any timestamp is written.
        if (list.isEmpty()) {
            return;
        }

        EnterFunctionTipBean currentChosenEnterFunctionTipBean = null;
        // The first tip whose enter equals the key wins, and later duplicates are ignored.
        for (EnterFunctionTipBean enterFunctionTipBean : list) {
            if (Intrinsics.areEqual(enterFunctionTipBean.getEnter(), enter)) {
                currentChosenEnterFunctionTipBean = enterFunctionTipBean;
                break;
            }
        }

        if (currentChosenEnterFunctionTipBean == null) {
            // 未找到
            return;
        }

        // The interval is minutes as text, e.g. "1.5" means 90,000 ms at the check below;
        // non-numeric text makes parseFloat throw.
        float intervalInMinute = Float.parseFloat(currentChosenEnterFunctionTipBean.getInterval());
        long now = System.currentTimeMillis();

        Long lasShowTime = 0L;
        // A key still at 0 gets now stored, but lasShowTime keeps the 0 it read, so the check
        // below still returns. Keys other than "0" to "2" leave lasShowTime at 0 and never show a
        // tip.
        switch (currentChosenEnterFunctionTipBean.getEnter()) {
            case "0":
                lasShowTime = PrefsStore.get("LAST_TIME_ENTER_APP", 0L);
                if (Intrinsics.areEqual(lasShowTime, 0L)) {
                    // 第一次进Tab0的时候记下来
                    PrefsStore.put("LAST_TIME_ENTER_APP", now);
                }
                break;
            case "1":
                lasShowTime = PrefsStore.get("LAST_TIME_ENTER_SIGN_IN", 0L);
                if (Intrinsics.areEqual(lasShowTime, 0L)) {
                    // 第一次进Tab1的时候记下来
                    PrefsStore.put("LAST_TIME_ENTER_SIGN_IN", now);
                }
                break;
            case "2":
                lasShowTime = PrefsStore.get("LAST_TIME_ENTER_ME", 0L);
                if (Intrinsics.areEqual(lasShowTime, 0L)) {
                    // 第一次进Tab2的时候记下来
                    PrefsStore.put("LAST_TIME_ENTER_ME", now);
                }
                break;
            default:
            // do nothing
        }

        if (lasShowTime != null && lasShowTime == 0L) {
            // 第一次进这个页面的时候只记下进入时间
            return;
        }

        // Example: interval 30 gives 1,800,000 ms, so a last show 600,000 ms ago returns without a
        // tip.
        if (now - lasShowTime < intervalInMinute * 60 * 1000) {
            // 未到时间间隔
            return;
        }

        // The stored value is the type to show now, defaulting to LUCK_PAN. It advances LUCK_PAN,
        // SCRATCH_CARD, IDIOM_GAME and back, shared by all three keys, and an unrecognized stored
        // value is not advanced and repeats.
        String windowType = PrefsStore.get("LAST_TIME_SHOW_TYPE", "TYPE_TIP_LUCK_PAN");
        switch (windowType) {
            case "TYPE_TIP_LUCK_PAN":
                PrefsStore.put("LAST_TIME_SHOW_TYPE", "TYPE_TIP_SCRATCH_CARD");
                break;
            case "TYPE_TIP_SCRATCH_CARD":
                PrefsStore.put("LAST_TIME_SHOW_TYPE", "TYPE_TIP_IDIOM_GAME");
                break;
            case "TYPE_TIP_IDIOM_GAME":
                PrefsStore.put("LAST_TIME_SHOW_TYPE", "TYPE_TIP_LUCK_PAN");
                break;
            default:
            // do nothing
        }

        // The tip carries the type read before advancing, so the next shown tip gets the following
        // type.
        currentChosenEnterFunctionTipBean.setGuide(windowType);
        LogUtil.e(logTag, currentChosenEnterFunctionTipBean.toString());

        EventBus.getDefault().post(currentChosenEnterFunctionTipBean);
        // Restarting this key's timestamp only after a tip is posted makes the interval count from
        // the last display.
        switch (currentChosenEnterFunctionTipBean.getEnter()) {
            case "0":
                PrefsStore.put("LAST_TIME_ENTER_APP", now);
                break;
            case "1":
                PrefsStore.put("LAST_TIME_ENTER_SIGN_IN", now);
                break;
            case "2":
                PrefsStore.put("LAST_TIME_ENTER_ME", now);
                break;
            default:
            // do nothing
        }

        // Reports tab from the key and entry from the shown type, e.g. key "1" with SCRATCH_CARD
        // gives tab "1" and entry "1".
        ProtocolActionEntity entity = new ProtocolActionEntity(ActionConstants.INSTANCE.getReceiveAwards())
                .setTab(mapEnterToTab(currentChosenEnterFunctionTipBean.getEnter()))
                .setEntry(mapTipTypeToCode(windowType));
        Intrinsics.checkNotNullExpressionValue(entity, "ProtocolActionEntity(Eve\u2026owType)\n                )");
        AppExtensionsKt.reportAction(entity);
    }

}
