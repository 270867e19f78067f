// Stand-in for Tencent's GDT ad SDK, an ad service not rebuilt here: called members only.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();
}
