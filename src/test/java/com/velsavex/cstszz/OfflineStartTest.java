/*
 * Launches MainActivity offline twice over the same preferences. The first launch has a saved
 * config without interstitial_id, and neither a banner nor an interstitial appears even after
 * idling. The second has the full IDS and shows a banner. Being offline matters, because a fetched
 * config would otherwise replace the saved one.
 */
package com.velsavex.cstszz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rensabex.CallbackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Ids saved by a previous run take effect offline, and only when all three are there. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {
    @Test
    public void launchOfflineAppliesCompleteCachedIds() {
        Fixtures.offline();
        PreferencesUtil preferences = PreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        preferences.saveGdt("{\"app_id\":\"1\",\"banner_id\":\"2\"}");
        Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallbackHelper.showBanner("missing key");
        CallbackHelper.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Fixtures.banners(first).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());

        preferences.saveGdt(Fixtures.IDS);
        // A new launch is needed because the saved config is read only in onCreate.
        Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallbackHelper.showBanner("cached");
        // No idle is needed, because this counts the added banner view, not a received ad.
        assertEquals(1, Fixtures.banners(second).getChildCount());
    }
}
