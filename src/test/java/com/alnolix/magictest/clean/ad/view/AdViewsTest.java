/*
 * Loads an ad into a freshly generated slot through the shared ad manager, reads the title of the
 * native ad it holds, then binds a result-card ad view to that slot. The test checks that the
 * card, its banner and the banner's title are all shown. The main looper is drained after the load
 * and after showAd, so work each one posted has run before anything is read.
 */
package com.alnolix.magictest.clean.ad.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.setup.UniqueIdRegistry;
import com.eltetix.commerce.adhelper.AppAdManager;

/** The ad views the result pages hold show the ad the ad network (its stand-in) hands them. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    @Test
    public void theResultCardShowsTheLoadedAd() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        int slot = UniqueIdRegistry.AdSlot.generateId();
        AppAdManager.getInstance().loadAd(page, slot);
        // Drains the main looper so tasks the load posted have run before getAd reads the slot.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected title comes from the manager's own ad for this slot, so the card must show
        // that very ad and not just any text.
        String title = AppAdManager.getInstance().getAd(slot).optTikTokNativeAd().getTitle();

        TikTokNativeAnimationAdView card = new TikTokNativeAnimationAdView(page);
        page.setContentView(card);
        card.showAd(slot, new ImageView(page));
        // showAd's posted work must run before the visibility and text checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, card.nativeBannerView.getVisibility());
        assertEquals(title, card.nativeBannerView.titleView.getText().toString());
    }
}
