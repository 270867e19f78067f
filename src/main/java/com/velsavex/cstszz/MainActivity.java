/*
 * The saved config goes into effect before any request, so an offline launch still shows ads, and
 * a fetched config replaces it for this run and is saved for the next. A failed fetch changes
 * nothing.
 */
package com.velsavex.cstszz;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.rensabex.CallbackHelper;

/**
 * Launcher activity: lays the ad overlay, applies the ad ids cached by the last run, then fetches
 * the config and, on success, applies and caches it.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallbackHelper.onCreate(this, savedInstanceState);
        final PreferencesUtil preferences = PreferencesUtil.getInstance(this);
        CallbackHelper.setId(preferences.getGdt());
        HttpUtil.request(this, new HttpUtil.RequestListener() {
            @Override
            public void onSuccess(String content) {
                CallbackHelper.setId(content);
                preferences.saveGdt(content);
            }

            @Override
            public void onFail(int eCode) {
                // eCode is the HTTP status, or 0 when the server closed without a response, as
                // HttpUtilTest shows.
                Log.i("MainActivity", "config fetch failed: " + eCode);
            }
        });
    }
}
