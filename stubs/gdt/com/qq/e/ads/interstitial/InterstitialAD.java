// Stand-in for Tencent's GDT ad SDK, an ad service not rebuilt here: called members only.
// loadAD answers on the main thread: no ad when an id is empty; show() opens a plain dialog.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Activity activity;
    private final String appId, posId;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId.isEmpty() || posId.isEmpty()) {
                    listener.onNoAD(new AdError(1, "empty app id or position id"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        new AlertDialog.Builder(activity).setMessage("Interstitial ad").setPositiveButton("Close", null).show();
    }
}
