/*
 * Launches MainActivity from empty preferences against the Fixtures server. It checks that the
 * fetched config is saved and then used: a banner shows, and its container is pinned to the
 * overlay's bottom.
 */
package com.velsavex.cstszz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rensabex.CallbackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchCachesAndAppliesFetchedConfig() throws Exception {
        // Ensures no earlier saved config lets awaitGdt pass without a fetch.
        assertEquals("", PreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getGdt());
        try (Fixtures.Server server = new Fixtures.Server()) {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(Fixtures.IDS, Fixtures.awaitGdt());
            CallbackHelper.showBanner("start");
            ViewGroup banners = Fixtures.banners(activity);
            assertEquals(1, banners.getChildCount());
            // getRules holds 0 for a rule that is not set, so a non-zero value means
            // ALIGN_PARENT_BOTTOM is on.
            assertNotEquals(0, ((RelativeLayout.LayoutParams) banners.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        }
    }
}
