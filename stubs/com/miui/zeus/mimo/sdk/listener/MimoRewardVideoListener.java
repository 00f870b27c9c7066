// Stand-in for the Mimo ad SDK: what a rewarded-video worker reports.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
