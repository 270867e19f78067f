/*
 * Replays the game's ad calls in order against a real launch and prints the config and, after each
 * step, the overlay's banner count and whether an interstitial dialog is showing. It asserts
 * nothing. If no config server answers, it prints an empty config after about ten seconds.
 */
package com.velsavex.cstszz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.rensabex.CallbackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays the game engine's part (Unity isn't rebuilt); run by name as the README's Start says. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("config: " + Fixtures.awaitGdt());
        CallbackHelper.showBanner("level 1");
        report(activity);
        CallbackHelper.hideBanner("level 1");
        report(activity);
        CallbackHelper.showInterstitialAd();
        report(activity);
        CallbackHelper.gameExit();
    }

    private static void report(Activity activity) {
        // Idling first lets the stub SDK's posted load callbacks run, so the printed state
        // reflects ads that have been received.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("overlay: " + Fixtures.banners(activity).getChildCount() + " banner(s); interstitial "
                + (dialog != null && dialog.isShowing() ? "showing" : "not shown"));
    }
}
