/*
 * Static helpers that show toasts, format strings for display, forward ProtocolActionEntity
 * objects to analytics or stats, build a signed request parameter map, show an ad from an ad
 * manager slot, and compare a lottery item with the repository's current slot code. The methods
 * keep no state of their own; they read singletons such as UserDataProvider, AppAdManager and
 * LotteryRepository. Each five-argument showToastWithDefaults form applies a bit mask to pick the
 * duration and then delegates to the matching three-argument showToast.
 */
package app.clean.scan;

import app.analytics2.Analytics;
import app.common.util.HashUtil;
import app.keys.AccessKeyProvider;
import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;
import app.mvp.presenter.SecretRepository;
import app.stats.StatsTracker;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import a.earn.network.utils.LogUtil;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnolix.magictest.bean.LoginBean;
import com.alnolix.magictest.bean.LotteryItem;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import java.util.HashMap;

public final class AppExtensionsKt {

    /**
     * When bit 2 of mask is set, the passed duration is replaced by 0, which Toast treats as
     * LENGTH_SHORT; otherwise the caller's duration is kept, so mask 2 with duration 1 still shows
     * a short toast.
     */
    public static void showToastWithDefaults(FragmentActivity fragmentActivity, String msg, int duration, int mask, Object marker) {
        if ((mask & 2) != 0) {
            duration = 0;
        }
        showToast(fragmentActivity, msg, duration);
    }

    /**
     * Strings shorter than 12 characters come back unchanged; longer ones keep every character
     * except indices 3 through 6, which become asterisks, so 123456789012 becomes 123****89012.
     */
    public static final String maskMiddle(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        if (text.length() < 12) {
            return text;
        }
        char[] charArray = text.toCharArray();
        Intrinsics.checkExpressionValueIsNotNull(charArray, "(this as java.lang.String).toCharArray()");
        String sb = "";
        int length = charArray.length;
        for (int i = 0; i < length; i++) {
            if (3 <= i && 6 >= i) {
                sb = sb + "*";
            } else {
                sb = sb + charArray[i];
            }
        }
        return sb;
    }

    /**
     * Unlike the Context form, an empty message is still shown here.
     */
    public static final void showToast(FragmentActivity activity, String msg, int duration) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Toast.makeText(activity, String.valueOf(msg), duration).show();

    }

    public static void showToastWithDefaults(Fragment fragment, String msg, int duration, int mask, Object marker) {
        if ((mask & 2) != 0) {
            duration = 0;
        }
        showToast(fragment, msg, duration);
    }

    public static final void showToast(Fragment fragment, String msg, int duration) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is attached.
        Toast.makeText(fragment.requireContext(), String.valueOf(msg), duration).show();

    }

    public static void showToastWithDefaults(Context context, String msg, int duration, int mask, Object marker) {
        if ((mask & 2) != 0) {
            duration = 0;
        }
        showToast(context, msg, duration);
    }

    /** The 5-argument form Java callers use for showToastWithDefaults. */
    public static void showToast(Context context, String msg, int duration, int mask, Object marker) {
        showToastWithDefaults(context, msg, duration, mask, marker);
    }

    /**
     * Uses duration 0, a short toast.
     */
    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0);
    }

    public static final void showToast(Context context, String msg, int duration) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // Empty messages are skipped, so no blank toast appears.
        if (msg.length() > 0) {
            Toast.makeText(context, String.valueOf(msg), duration).show();

        }

    }

    /**
     * Builds an analytics event named by the entity's action and adds tab, entry, module and
     * result as key1 to key4, each only when TextUtils.isEmpty is false, so null or empty fields
     * are left out; the same entity is returned for chaining.
     */
    public static final ProtocolActionEntity reportAction(ProtocolActionEntity entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");
        Analytics.EventBuilder builder = new Analytics.EventBuilder(entity.getAction());
        if (!TextUtils.isEmpty(entity.getTab())) {
            builder.put("key1", entity.getTab());
        }
        if (!TextUtils.isEmpty(entity.getEntry())) {
            builder.put("key2", entity.getEntry());
        }
        if (!TextUtils.isEmpty(entity.getModule())) {
            builder.put("key3", entity.getModule());
        }
        if (!TextUtils.isEmpty(entity.getResult())) {
            builder.put("key4", entity.getResult());
        }
        builder.send();
        return entity;
    }

    /**
     * Returns a new map with the time in milliseconds, a fixed locale, the logged-in user id (an
     * empty string when there is no login or no id), a random notice, and sign, the SHA-512 hash
     * built from notice, time and the access key.
     */
    public static final HashMap<String, String> buildSignedParams(SecretRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        HashMap<String, String> result = new HashMap<>();
        result.put("time", String.valueOf(System.currentTimeMillis()));
        result.put("locale", "zh_CN");
        UserDataProvider userDataProvider = UserDataProvider.INSTANCE;
        LoginBean loginBean = userDataProvider.getLoginBean();
        String userId;
        if (loginBean == null || (userId = loginBean.getUserId()) == null) {
            userId = "";
        }
        result.put("userId", userId);
        // Math.random is in [0, 1), so the value spans 100 up to just under 1000 and the int cast
        // truncates it to 100 through 999; a draw of 0.5 gives 550.
        result.put("notice", String.valueOf((int) (Math.random() * 900.0 + 100.0)));
        // Notice and time are read back from the map, so the signed values match the ones sent;
        // the source reads notice=N&time=T&accesskey=K in that fixed order.
        StringBuilder signSource = new StringBuilder("notice=");
        signSource.append(result.get("notice"));
        signSource.append("&time=");
        signSource.append(result.get("time"));
        signSource.append("&accesskey=");
        signSource.append(AccessKeyProvider.getAccessKey());
        String sb = signSource.toString();
        String sha512 = HashUtil.sha512(sb);
        // The signed source holds the access key, so only the hash is logged
        LogUtil.e("SIGN", "sign512 = " + sha512);
        Intrinsics.checkExpressionValueIsNotNull(sha512, "sha512");
        StringBuilder sb2 = new StringBuilder();
        sb2.append(sha512);
        sb2.append("");
        result.put("sign", sb2.toString());
        return result;
    }

    /**
     * Strings shorter than 14 characters come back unchanged; longer ones get a space before every
     * index that is a nonzero multiple of 4, so 12345678901234 becomes 1234 5678 9012 34.
     */
    public static final String formatCardNumber(String cardNumber) {
        Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        if (cardNumber.length() < 14) {
            return cardNumber;
        }
        char[] charArray = cardNumber.toCharArray();
        Intrinsics.checkExpressionValueIsNotNull(charArray, "(this as java.lang.String).toCharArray()");
        String sb = "";
        int length = charArray.length;
        for (int i = 0; i < length; i++) {
            if (!(i % 4 != 0 || i == 0)) {
                sb = sb + " " + charArray[i];
            } else {
                sb = sb + charArray[i];
            }
        }
        return sb;
    }

    /**
     * Reward video is tried before full-screen video; showSuc runs only after one is shown. With
     * neither, slot adId is cleaned; a null wrapper does nothing.
     */
    public static final void showRewardAd(Activity activity, int adId, Function1<? super IAdWrapper, Unit> showSuc) {
        IAdWrapper adWrapper;
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(showSuc, "showSuc");
        adWrapper = AppAdManager.getInstance().adShown(adId);
        if (adWrapper != null) {
            if (adWrapper.optTikTokRewardVideo() != null) {
                adWrapper.optTikTokRewardVideo().show(activity);
                showSuc.invoke(adWrapper);
            } else if (adWrapper.optTikTokFullScreenVideoAd() != null) {
                adWrapper.optTikTokFullScreenVideoAd().show(activity);
                showSuc.invoke(adWrapper);
            } else {
                AppAdManager.getInstance().clean(adId);
            }
        }
    }

    /**
     * True only when the item id equals the repository's current slot code.
     */
    public static final boolean isCurrentLottery(LotteryItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        return item.getId() == LotteryRepository.INSTANCE.getSlotCodeR();
    }

    /**
     * Hands the entity to StatsTracker.uploadAction and returns it unchanged for chaining; unlike
     * reportAction, no analytics event is built here.
     */
    public static final ProtocolActionEntity submitAction(ProtocolActionEntity entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");
        StatsTracker.uploadAction(entity);
        return entity;
    }
}
