// Stand-in for the Mimo ad SDK (not served by any registry): the kinds of ad that MiSDK asks for.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER, AD_INTERSTITIAL, AD_REWARDED_VIDEO
}
