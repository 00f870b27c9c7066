// Stand-in for the Mimo ad SDK: a banner or interstitial that draws into its container.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String posId) throws Exception;

    void show() throws Exception;

    void loadAndShow(String posId) throws Exception;

    void recycle() throws Exception;
}
