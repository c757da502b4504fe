/*
 * Loads a vertical draw-style video feed, waits briefly for the first ad to be available, then
 * mixes ad placeholders into the list and hands it to the attached view. It also reports request
 * and ad-fill results to the listeners carried in the draw params. A request goes from requestFeed
 * to the FeedApi callback, which either delivers at once or parks the feeds in pendingData and
 * schedules MSG_CHECK_CACHE. That message fires after a delay, or sooner when a FeedEvent whose id
 * matches reqId arrives; handleMsg then runs buildItems. The loading flag and the ad pacing
 * counters are shared by every load path, and setParams must come before setReqId because setReqId
 * reads drawParams.
 */
package media.sdk.core.internal.widget.draw;

import media.sdk.core.internal.widget.ad.AdManager;
import media.sdk.core.internal.widget.ad.AdReporter;
import media.sdk.core.internal.widget.ad.AdRequest;
import media.sdk.core.internal.widget.api.ApiCallback;
import media.sdk.core.internal.widget.api.FeedApi;
import media.sdk.core.internal.widget.api.FeedError;
import app.daemon.AbstractDaemonApplication;
import widget.base.BasePresenter;
import media.sdk.core.internal.widget.event.Event;
import media.sdk.core.internal.widget.event.EventCenter;
import media.sdk.core.internal.widget.event.EventListener;
import media.sdk.core.internal.widget.events.FeedEvent;
import media.sdk.core.internal.widget.model.FeedVideo;
import media.sdk.core.internal.widget.response.FeedResponse;
import media.sdk.core.internal.widget.settings.SettingsManager;
import media.sdk.core.internal.widget.utils.AdLog;
import media.sdk.core.internal.widget.utils.DrawHandler;
import media.sdk.core.internal.widget.utils.ViewUtils;

import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigFileItem extends BasePresenter<AccessibilityUtils>
        implements DrawHandler.HandlerCallback, AppCacheItem {

    /**
     * One message code serves both the delayed timeout and the early wake-up from videoListener.
     */
    private static final int MSG_CHECK_CACHE = 1;

    public String reqId;

    /**
     * Stays true until buildItems decides the first ad slot, and is cleared whether or not an ad
     * was found there.
     */
    public boolean firstAdPending = true;

    public boolean secondAdPending = true;

    public boolean loading = false;

    /**
     * Counts feed items since the last placeholder, or since a refresh; addAdPlaceholder resets it
     * to 0.
     */
    public int itemCount = 0;

    /**
     * Index of the last emitted row, placeholders included; starting at -1 makes the first item 0.
     * It is sent to AdReporter on fill failure.
     */
    public int feedPosition = -1;

    /**
     * Bound to the main looper, so handleMsg and the view update run on the main thread.
     */
    public DrawHandler handler = new DrawHandler(Looper.getMainLooper(), this);

    /**
     * Feeds held back while waiting for the first ad; non-null means a delivery is still due.
     */
    public CacheScanHelper pendingData;

    public DPWidgetDrawParams drawParams;

    public AdRequest adRequest;

    public EventListener videoListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            if (event instanceof FeedEvent) {
                FeedEvent feedEvent = (FeedEvent) event;
                // Drops the pending timeout, stops listening and posts the check at once, so the
                // held feed is delivered now instead of after the delay.
                if (reqId != null && reqId.equals(feedEvent.getId())) {
                    handler.removeMessages(MSG_CHECK_CACHE);
                    EventCenter.instance().unregister(this);
                    handler.sendEmptyMessage(MSG_CHECK_CACHE);
                }
            }
        }
    };

    public void refresh() {
        requestFeed(true);
    }

    public void setReqId(String id) {
        reqId = id;
        // Without params the ad offset and key both stay 0.
        int adOffset = 0;
        int adKey = 0;
        if (drawParams != null) {
            adOffset = drawParams.mAdOffset;
            adKey = drawParams.hashCode();
        }
        // The ad request uses the screen width in dp, the converted offset, a fixed placement tag
        // and the params hash as its key.
        adRequest = new AdRequest(reqId, ViewUtils.px2dp(ViewUtils.getScreenWidth(AbstractDaemonApplication.getInstance())),
                BoostAccessibilityService.convertOffset(adOffset), "hotsoon_video_detail_draw", adKey);
    }

    @Override
    public void detach() {
        super.detach();
        EventCenter.instance().unregister(videoListener);
        // A null token clears every queued message, so no delivery fires after detach; pendingData
        // is kept, and attach posts the check again.
        handler.removeCallbacksAndMessages(null);
    }

    public void setParams(DPWidgetDrawParams params) {
        drawParams = params;
    }

    public void load() {
        requestFeed(false);
    }

    @Override
    public void attach(AccessibilityUtils view) {
        super.attach(view);
        EventCenter.instance().register(videoListener);
        // Resumes a delivery that was held or cleared while no view was attached.
        if (pendingData != null) {
            handler.sendEmptyMessage(MSG_CHECK_CACHE);
        }
    }

    public final void requestFeed(final boolean refresh) {
        // While a request is in flight, further calls, refreshes included, are dropped. The flag
        // is cleared on failure, on immediate delivery, or in handleMsg.
        if (loading) {
            return;
        }
        loading = true;
        if (drawParams != null) {
            IDPDrawListener listener = drawParams.mListener;
            if (listener != null) {
                listener.onDPRequestStart(null);
            }
        }
        FeedApi.instance().requestDraw(new ApiCallback<FeedResponse>() {
            @Override
            public void onApiSuccess(FeedResponse data) {
                if (data == null) {
                    loading = false;
                    notifyFail(-3, FeedError.getMessage(-3), null);
                    return;
                }
                AdLog.O000000o("DrawPresenter", "FeedApi.onApiSuccess: " + (data.getFeeds() == null ? 0 : data.getFeeds().size()));
                // A refresh restarts ad pacing, so the first ad slot is counted again from the new
                // list. feedPosition is reset as well.
                if (refresh) {
                    feedPosition = -1;
                    firstAdPending = true;
                    secondAdPending = true;
                    itemCount = 0;
                    pendingData = null;
                }
                // If the first ad slot is still open and ad index 0 is not ready, the feeds wait
                // up to 500 ms; loading stays true until handleMsg runs.
                if (firstAdPending &&
                        !AdManager.instance().hasAd(adRequest, 0)) {
                    pendingData = new CacheScanHelper(refresh, data.getFeeds());
                    handler.sendEmptyMessageDelayed(MSG_CHECK_CACHE, 500L);
                } else {
                    // No wait is needed here, so the feed event listener is no longer useful.
                    EventCenter.instance().unregister(videoListener);
                    loading = false;
                    if (view != null) {
                        view.onLoaded(refresh, buildItems(data.getFeeds()));
                    }
                }
                // Runs on both branches, so the listener can hear of success before the view gets
                // the list.
                notifySuccess(data);
            }

            @Override
            public void onApiFailure(int err, String msg, FeedResponse data) {
                AdLog.O000000o("DrawPresenter", "FeedApi.onApiFailure: " + err + ", " + msg);
                loading = false;
                if (view != null) {
                    view.onLoaded(refresh, null);
                }
                notifyFail(err, msg, data);
            }
        });
    }

    /**
     * Takes feeds directly instead of from the API, always as a refresh with an 800 ms wait, and
     * leaves the pacing counters as they were.
     */
    public void onFeedItems(List<FeedVideo> feeds) {
        if (firstAdPending &&
                !AdManager.instance().hasAd(adRequest, 0)) {
            pendingData = new CacheScanHelper(true, feeds);
            handler.sendEmptyMessageDelayed(MSG_CHECK_CACHE, 800L);
        } else {
            loading = false;
            if (view != null) {
                view.onLoaded(true, buildItems(feeds));
            }
        }
    }

    // Inserts an ad placeholder before the feed item once the configured position is reached.
    public List<Object> buildItems(List<FeedVideo> feeds) {
        // A null list leaves all counters unchanged and passes null on to the view.
        if (feeds == null) {
            return null;
        }
        // Settings are read on every call, so changes take effect at the next load.
        int firstPos = SettingsManager.instance().getDrawAdFirstPos();
        int followSep = SettingsManager.instance().getDrawAdFollowSep();
        int followPos = SettingsManager.instance().getDrawAdFollowPos();
        List<Object> list = new ArrayList<>();
        // Number of placeholders inserted in this call; it is passed to hasAd, so the n-th ad in a
        // batch checks index n.
        int i = 0;
        for (FeedVideo item : feeds) {
            itemCount++;
            feedPosition++;
            // Example with firstPos 3, followPos 5, followSep 4 from a fresh state: the
            // placeholder goes before item 3 and resets the count to 0, item 7 reaches 4 and gets
            // the second, item 10 reaches 3 and gets the next. A miss does not reset itemCount, so
            // counting goes on from the current value.
            if (firstAdPending && itemCount >= firstPos) {
                firstAdPending = false;
                if (AdManager.instance().hasAd(adRequest, i)) {
                    addAdPlaceholder(list);
                    i++;
                    // The extra increment gives the placeholder its own row, so the item after it
                    // moves one position down.
                    feedPosition++;
                } else {
                    reportAdFillFail(firstPos, followSep, followPos);
                }
            } else if (!firstAdPending && secondAdPending && itemCount >= (followPos - 1)) {
                secondAdPending = false;
                if (AdManager.instance().hasAd(adRequest, i)) {
                    addAdPlaceholder(list);
                    i++;
                    feedPosition++;
                } else {
                    reportAdFillFail(firstPos, followSep, followPos);
                }
            } else if (!firstAdPending && !secondAdPending && itemCount >= (followSep - 1)) {
                if (AdManager.instance().hasAd(adRequest, i)) {
                    addAdPlaceholder(list);
                    i++;
                    feedPosition++;
                } else {
                    reportAdFillFail(firstPos, followSep, followPos);
                }
            }
            list.add(item);
        }
        return list;
    }

    public final void addAdPlaceholder(List<Object> list) {
        // Spacing for the next slot counts from this placeholder.
        itemCount = 0;
        // An AnimConfig object marks the ad row in the mixed list of feed items and placeholders.
        list.add(new AnimConfig());
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_CHECK_CACHE) {
            // Clears any second queued check, so a timeout and an event-triggered message cannot
            // both deliver.
            handler.removeMessages(MSG_CHECK_CACHE);
            loading = false;
            // With no view, pendingData is kept for attach to resend, though loading is already
            // cleared.
            if (view != null && pendingData != null) {
                AdLog.O000000o("DrawPresenter", "FeedApi.onApiSuccess: first ad come");
                view.onLoaded(pendingData.refresh, buildItems(pendingData.items));
                pendingData = null;
            }
        }
    }

    public final void notifyFail(int err, String msg, FeedResponse data) {
        if (drawParams == null) {
            return;
        }
        if (drawParams.mListener != null) {
            // Only the response's req_id is passed along when a response exists.
            if (data == null) {
                drawParams.mListener.onDPRequestFail(err, msg, null);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("req_id", data.getReqId());
                drawParams.mListener.onDPRequestFail(err, msg, map);
            }
        }
    }

    public final void notifySuccess(FeedResponse data) {
        if (drawParams == null) {
            return;
        }
        if (drawParams.mListener != null) {
            // A null response or an empty feed list is reported to the listener as failure -3,
            // even though the API call succeeded.
            if (data == null) {
                drawParams.mListener.onDPRequestFail(-3, FeedError.getMessage(-3), null);
                return;
            }
            List<FeedVideo> videos = data.getFeeds();
            if (videos != null && !videos.isEmpty()) {
                List<Map<String, Object>> list = new ArrayList<>();
                // A new map is made after each video is added, so every entry in the list is its
                // own map.
                Map<String, Object> map = new HashMap<>();
                for (FeedVideo video : videos) {
                    map.put("req_id", data.getReqId());
                    map.put("group_id", video.getGroupId());
                    map.put("title", video.getTitle());
                    map.put("video_duration", video.getVideoDuration());
                    map.put("video_size", video.getVideoSize());
                    map.put("category", video.getCategory());
                    if (video.getAuthor() != null) {
                        // author_name is present only when the video has an author.
                        map.put("author_name", video.getAuthor().getName());
                    }
                    list.add(map);
                    map = new HashMap<>();
                }
                drawParams.mListener.onDPRequestSuccess(list);
            } else {
                drawParams.mListener.onDPRequestFail(-3, FeedError.getMessage(-3), null);
            }
        }
    }

    public final void reportAdFillFail(int firstPos, int followSep, int followPos) {
        // The reporter is called on every miss, even when no ad listener is set.
        AdReporter.instance()
                .onFillFail(adRequest, firstPos, followSep, followPos, feedPosition);
        if (drawParams == null || drawParams.mAdListener == null || adRequest == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("ad_id", adRequest.getAdId());
        args.put("ad_first_pos", firstPos);
        args.put("ad_follow_sep", followSep);
        args.put("ad_follow_pos", followPos);
        drawParams.mAdListener.onDPAdFillFail(args);
    }

    /**
     * Holds the refresh flag and the feeds of a delivery that waits for the first ad, until
     * handleMsg uses them.
     */
    public static class CacheScanHelper {
        public List<FeedVideo> items;
        public boolean refresh;

        public CacheScanHelper(boolean refresh, List<FeedVideo> items) {
            this.items = items;
            this.refresh = refresh;
        }
    }
}
