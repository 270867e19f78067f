// Stand-in for Tencent's GDT ad SDK, an ad service not rebuilt here: called members only.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
