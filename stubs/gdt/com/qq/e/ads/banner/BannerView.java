// Stand-in for Tencent's GDT ad SDK, an ad service not rebuilt here: called members only.
// loadAD answers on the main thread: no ad when an id is empty, else the view becomes a plain solid bar.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class BannerView extends View {
    private final String appId, posId;
    private AbstractBannerADListener listener;
    private boolean received;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    /**
     * This stub ignores the interval and never reloads, while the GDT BannerView refreshes its ad
     * every that many seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (appId.isEmpty() || posId.isEmpty()) {
                    listener.onNoAD(new AdError(1, "empty app id or position id"));
                    return;
                }
                received = true;
                setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
                requestLayout();
                listener.onADReceiv();
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = received ? (int) (50 * getResources().getDisplayMetrics().density) : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), height);
    }
}
