/*
 * Keeps two lists of ad providers for one page and turns them into ads. loadAds takes currentAd
 * from the first pending provider and firstAd from the highest-priority available provider in
 * pages. Subclasses supply only getType, clearPages releases and empties both lists, and refresh
 * simply reloads.
 */
package app.ad.page;

import app.ad.priority.AdPriorityComparator;
import app.ad.priority.AdProvider;
import app.ad.priority.AdView;
import app.ad.priority.BaseAdProvider;
import app.packages.log.Logger2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseAdPage implements AdPageHost {

    public AdView firstAd;

    public AdView currentAd;

    public Context context;

    public final List<BaseAdProvider> pages = new ArrayList<>();

    public final List<BaseAdProvider> pendingPages = new ArrayList<>();


    public BaseAdPage(Context context) {
        new ArrayList<>();
        this.context = context;
    }

    public AdView getCurrentAd() {
        return currentAd;
    }

    public AdView getFirstAd() {
        return firstAd;
    }

    public abstract int getType();

    public void clearPages() {
        for (BaseAdProvider provider : pages) {
            provider.release();
        }
        pages.clear();
        for (BaseAdProvider provider : pendingPages) {
            provider.release();
        }
        pendingPages.clear();
    }

    public void refresh() {
        loadAds();
    }

    public void loadAds() {
        if (!pendingPages.isEmpty()) {
            currentAd = pendingPages.get(0).createAd(context);
        }
        ArrayList<BaseAdProvider> adProviders = new ArrayList<>();
        // pages holds BaseAdProvider, so the cast back from the AdProvider loop variable always
        // succeeds.
        for (AdProvider provider : pages) {
            if (provider.isAvailable()) {
                adProviders.add((BaseAdProvider) provider);
            }
        }

        // highest priority first
        Collections.sort(adProviders, new AdPriorityComparator());
        // With no available provider, firstAd keeps whatever value it had before; it is not
        // cleared.
        if (!adProviders.isEmpty()) {
            // Example: available priorities 2, 9 and 5 sort to 9, 5, 2, so the priority-9 provider
            // creates firstAd; equal priorities keep their list order because Collections.sort is
            // stable.
            firstAd = adProviders.get(0).createAd(context);
        }

        if (Logger2.enabled) {
            for (int i = 0; i < adProviders.size(); i++) {
                Logger2.log("LJL", i + ": " + adProviders.get(i).getClass().getSimpleName());
            }
        }
    }

    /**
     * FullScreenAdPage uses this and getShowTimeout as the delays of its two scheduled show
     * attempts.
     */
    public long getLoadTimeout() {
        return 3000;
    }

    public long getShowTimeout() {
        return 5000;
    }
}
