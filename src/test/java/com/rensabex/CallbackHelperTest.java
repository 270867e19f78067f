/*
 * Drives CallbackHelper's static ad and unit calls on a launched MainActivity. Each test launches
 * offline so no fetched config can replace the ids, then sets the full IDS itself. Ads load
 * through the stub SDK, which answers in a posted main-looper task, so checks on a received ad
 * come after idling the looper.
 */
package com.rensabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.velsavex.cstszz.Fixtures;
import com.velsavex.cstszz.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallbackHelperTest {
    private Activity activity;

    @Before
    public void launchWithIds() {
        Fixtures.offline();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallbackHelper.setId(Fixtures.IDS);
    }

    @Test
    public void showReplacesTheBannerEachCallAndHideRemovesIt() {
        ViewGroup banners = Fixtures.banners(activity);
        CallbackHelper.showBanner("a");
        // The banner view is added at once, since later counts pass without idling, but the stub's
        // receive callback, and so the ONBannerReceive log, waits for this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banners.getChildCount());
        assertTrue(Fixtures.logged("GDT_AD", "ONBannerReceive"));
        CallbackHelper.hideBanner("a");
        assertEquals(0, banners.getChildCount());
        // Two shows in a row still leave one child: each show replaces the previous banner instead
        // of stacking.
        CallbackHelper.showBanner("b");
        CallbackHelper.showBanner("c");
        assertEquals(1, banners.getChildCount());
    }

    @Test
    public void interstitialShowsWhenTheAdArrivesAndLogsAFailure() {
        // An empty interstitial_id makes the stub report no ad, which is logged as a failure, and
        // no dialog opens.
        CallbackHelper.setId("{\"app_id\":\"1\",\"banner_id\":\"2\",\"interstitial_id\":\"\"}");
        CallbackHelper.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Fixtures.logged("GDT_AD", "LoadInterstitialAd Fail"));

        CallbackHelper.setId(Fixtures.IDS);
        CallbackHelper.showInterstitialAd();
        // Still no dialog here, because it opens from the stub's posted receive callback, which
        // runs only in the idle below.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gameExitIsLogged() {
        CallbackHelper.gameExit();
        assertTrue(Fixtures.logged("CallbackHelper", "gameExit"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-440dpi")
    public void sizesAndUnitsAtDensity275() {
        // 440dpi is density 2.75, so 10 × 2.75 = 27.5, rounded to 28, for sp as for dp at the
        // default font scale; 360dp gives 990 px and 640dp gives 1760 px.
        assertEquals(28, CallbackHelper.dip2px(activity, 10));
        assertEquals(28, CallbackHelper.sp2px(activity, 10));
        assertEquals(990f, CallbackHelper.getWidthInPx(activity), 0);
        assertEquals(1760f, CallbackHelper.getHeightInPx(activity), 0);
        assertEquals(360, CallbackHelper.getWidthInDp(activity));
        assertEquals(640, CallbackHelper.getHeightInDp(activity));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void pxToDpAndSpRoundAtDensity3() {
        // At density 3, 100 px is 33.3 units, which gives 33.
        assertEquals(33, CallbackHelper.px2dip(activity, 100));
        assertEquals(33, CallbackHelper.px2sp(activity, 100));
    }
}
