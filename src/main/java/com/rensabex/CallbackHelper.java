/*
 * Shows banner and interstitial ads through the com.qq.e ad SDK from static entry points that
 * share one Activity and one set of ad IDs. onCreate must run first: it stores the Activity and
 * lays a full-screen RelativeLayout over the content, with a bottom-aligned banner container
 * inside it. setId then parses the app, banner and interstitial IDs from JSON and sets isInit, and
 * until that succeeds every ad method returns at once. showBanner and hideBanner post banner
 * creation or removal to the UI thread, while showInterstitialAd builds and loads an interstitial
 * that shows itself once received. The remaining helpers read display metrics and convert between
 * px, dp and sp.
 */
package com.rensabex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackHelper {
    /**
     * Set by onCreate and used for the ad views, the containers and every UI-thread post, so
     * onCreate has to run before the other calls.
     */
    public static Activity mActivity;
    /**
     * Empty until setId reads them; the SDK constructors receive these values as they stand.
     */
    private static String appId = "", bannerId = "", interstitialId = "";

    /**
     * Set only when setId reads all three IDs without a JSONException, and every ad entry point
     * checks it first.
     */
    private static boolean isInit;


    /**
     * Holds the current banner; hideBanner removes and destroys it without clearing this field.
     */
    public static BannerView mBannerView;
    /**
     * The receive listener reads this static field rather than a local, so it shows whichever
     * instance the field holds when the ad arrives.
     */
    public static InterstitialAD mInterstitialAD;
    //必须传入的容器
    private static RelativeLayout rootContainer, bannerContainer;

    /**
     * rootContainer and bannerContainer are created only here, so banner calls need this first.
     * rootContainer is added above the existing content at full size, and bannerContainer wraps
     * its content and is pinned to the bottom edge. The bundle is not read.
     */
    public static void onCreate(Activity activity, Bundle bundle) {
        mActivity = activity;
        rootContainer = new RelativeLayout(mActivity);
        bannerContainer = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(rootContainer, lp);

        RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setBannerLocation(rLp);
        bannerContainer.setLayoutParams(rLp);
        rootContainer.addView(bannerContainer);
    }

    /**
     * Expects a JSON object with string keys app_id, banner_id and interstitial_id. getString
     * throws on a missing key, so IDs read before the failure stay assigned but isInit stays
     * false, and the exception is only printed.
     */
    public static void setId(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            appId = jsonObject.getString("app_id");
            bannerId = jsonObject.getString("banner_id");
            interstitialId = jsonObject.getString("interstitial_id");
            isInit = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a view, so it runs on the UI thread through showBanner. Every call removes and destroys
     * the previous BannerView, then builds and adds a new one.
     */
    public static void createBanner() {
        if (!isInit) {
            return;
        }
        // Without removing the old view first, each showBanner would add another banner to the
        // container.
        if (mBannerView != null) {
            bannerContainer.removeView(mBannerView);
            mBannerView.destroy();
        }
        // 1.创建 BannerView 实例
        mBannerView = new BannerView(mActivity, ADSize.BANNER, appId, bannerId);


        // 2.设置广告刷新间隔
        mBannerView.setRefresh(30);
        // 3.设置广告监听器
        mBannerView.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                // Only logs; there is no retry, and the empty banner view stays in the container.
                Log.i("GDT_AD", "BannerNoAD，eCode=" + error.getErrorCode());
            }

            @Override
            public void onADReceiv() {
                Log.i("GDT_AD", "ONBannerReceive");
            }
        });

        // 4.将广告条 View 添加到自己的容器里
        bannerContainer.addView(mBannerView);

        // 5.请求拉取广告
        mBannerView.loadAD();
    }

    /**
     * Called directly by showInterstitialAd, so it runs on the caller's thread. Each call creates
     * and loads a new InterstitialAD; it is displayed only from onADReceive, so a failed load
     * shows nothing and is only logged.
     */
    public static void createInterstitialAD() {
        if (!isInit) {
            return;
        }
        mInterstitialAD = new InterstitialAD(mActivity, appId, interstitialId);
        mInterstitialAD.setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onNoAD(AdError adError) {
                Log.i(
                        "GDT_AD",
                        String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                                adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADReceive() {
                Log.i("GDT_AD", "LoadInterstitialAd SUCCESS");
                // The ad appears as soon as it is received, with no separate show call needed.
                mInterstitialAD.show();
            }
        });

        mInterstitialAD.loadAD();
    }

    /**
     * The test argument is only logged.
     */
    public static void showBanner(String test) {
        Log.i("CallbackHelper", "showBanner: " + test);
        if (!isInit) {
            return;
        }
        // Null when onCreate has not run, and then nothing is posted.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createBanner();
                }
            });
        }
    }

    public static void hideBanner(String test) {
        if (!isInit) {
            return;
        }
        Log.i("CallbackHelper", "hideBanner: " + test);
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Covers hideBanner before onCreate or before any banner was created.
                    if (bannerContainer != null && mBannerView != null) {
                        bannerContainer.removeView(mBannerView);
                        mBannerView.destroy();
                    }
                }
            });
        }
    }

    public static void showInterstitialAd() {
        if (!isInit) {
            return;
        }
        Log.i("CallbackHelper", "showInterstitialAd");
        createInterstitialAD();
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Only logs; no ad or view is released here.
     */
    public static void gameExit() {
        Log.i("CallbackHelper", "gameExit");
    }


    // Reads the screen size; the layout params are left unchanged.
    public static void setBannerLocation(RelativeLayout.LayoutParams rLp) {
        float pxWidth = getWidthInPx(mActivity);
        float pxHeight = getHeightInPx(mActivity);

        float dpWidth = getWidthInDp(mActivity);
        float dpHeight = getHeightInDp(mActivity);
    }

    /**
     * Widens the int heightPixels to float; the dp variants below return int instead.
     */
    public static final float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static final int getHeightInDp(Context context) {
        // Rounded to the nearest dp by px2dip.
        return px2dip(context, context.getResources().getDisplayMetrics().heightPixels);
    }

    public static final int getWidthInDp(Context context) {
        return px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5, cast to 28 px.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 1080 px at density 2.75 gives 392.7 + 0.5, cast to
     * 393 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which follows the user's font size setting: 42 px at 2.625 gives 16 +
     * 0.5, cast to 16 sp.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 14 sp at scaledDensity 3.0 gives 42 + 0.5, cast to 42 px.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
