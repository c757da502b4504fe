/*
 * Configures and starts BuyUserSdk, and reports its buy-user fields to StatisticsSdk. init builds
 * the SDK from SdkParams. When isChannel is set, it also registers a ready callback that uploads
 * and then posts StatisticsPayload on EventBus. It attaches a StateSnapshot only for a positive
 * end time, then launches. uploadBuyUser reads the SDK singleton and uploads one
 * ProtocolBuyEntity.
 */
package app.main.core.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.util.log.Logger;
import app.main.core.statistics.payload.StatisticsPayload;
import app.common.util.AppInfoUtils;
import app.sdk.buyuser.client.api.BuyUserSdk;
import app.state.StateSnapshot;

import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;

import org.greenrobot.eventbus.EventBus;

import config.sdk.app.build.params.SdkParams;

public class BuyUserReporter {
    public static void init(Application application, boolean isDebug, boolean sendNow, boolean isChannel) {
                BuyUserSdk.Builder builder = new BuyUserSdk.Builder();
                builder.useDefaults();
                builder.setDebug(isDebug);
                builder.setApplication(application);
                builder.setDeviceInfo(SdkParams.getDeviceInfo());
                builder.setSendNow(sendNow);
                builder.build();
                // setOnReady and setSnapshot are called after build and validate, on the same
                // builder that launch receives.
                builder.validate();
                if (isChannel){
                    // Registered only for channel builds. The callback uploads using the
                    // Application as its Context, then posts the event.
                    builder.setOnReady(() -> {
                        uploadBuyUser(application);
                        EventBus.getDefault().post(new StatisticsPayload());
                    });
                }
                StateSnapshot stateSnapshot = new StateSnapshot();
                stateSnapshot.name = SdkParams.getAppName();
                // A null or non-numeric start or end string from SdkParams throws
                // NumberFormatException here, so launch is never reached.
                stateSnapshot.startTime = Long.parseLong(SdkParams.getStartTime());
                stateSnapshot.endTime = Long.parseLong(SdkParams.getEndTime());
                // An end time of 0 or less leaves the builder without a snapshot.
                if (stateSnapshot.endTime > 0) {
                    builder.setSnapshot(stateSnapshot);
                }
                BuyUserSdk.launch(builder);
            }
    public static void uploadBuyUser(Context context) {
        String userId = BuyUserSdk.getInstance().getUserId();
        boolean isBuyUser = BuyUserSdk.getInstance().isBuyUser();
        String country = BuyUserSdk.getInstance().getCountry();
        String channel = BuyUserSdk.getInstance().getChannel();
        String version = BuyUserSdk.getInstance().getVersion();

        // TextUtils.isEmpty is true for null as well as "", so either case falls back to the
        // active campaign.
        String finalCountry = country;
        if (TextUtils.isEmpty(finalCountry)) {
            finalCountry = AppInfoUtils.getActiveCampaign(context);
        }

        ProtocolBuyEntity entity = new ProtocolBuyEntity(userId, version, finalCountry,
                isBuyUser, BuyUserSdk.getInstance().getPayType(), channel, BuyUserSdk.getInstance().getExtra());
        StatisticsSdk.getInstance().uploadStatistics(entity);
        Logger.debug("upload buy user change : " + entity.toString());
    }

    /**
     * Does nothing when the active campaign is null or empty. Otherwise it uploads exactly as
     * uploadBuyUser does.
     */
    public static void uploadBuyUserIfChannel(Context context) {
        String campaign = AppInfoUtils.getActiveCampaign(context);
        if (!TextUtils.isEmpty(campaign)) {
            uploadBuyUser(context);
        }
    }

}
