// Stand-in for the Mimo ad SDK: what a banner or interstitial worker reports.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdLoaded(int count);

    void onStimulateSuccess();
}
