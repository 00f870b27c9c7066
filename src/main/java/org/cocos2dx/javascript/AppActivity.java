/*
 * Builds three stacked ad containers in onCreate and hands them to the MiSDK singleton before
 * MiSDK and UmengSDK are initialised. Lifecycle events are then forwarded: resume and pause go to
 * UmengSDK, destroy goes to MiSDK. The static ad methods reach the activity only through
 * curActivity, so they depend on onCreate having run.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It makes the ad containers, starts MiSDK and UmengSDK, and gives the game's
 * JavaScript its ad calls as public static methods, the only kind the engine's reflection bridge
 * calls.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and read by getContext and the static ad methods. It is null until the first
     * onCreate, and an ad call made before then throws NullPointerException.
     */
    public static AppActivity curActivity;

    public static Context getContext() {
        return curActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curActivity = this;

        FrameLayout videoLayout = new FrameLayout(this);
        FrameLayout bannerLayout = new FrameLayout(this);
        FrameLayout innerLayout = new FrameLayout(this);
        // Order matters: MiSDKTest reads the banner and interstitial containers as children 1 and
        // 2 of android.R.id.content. Views added later are drawn above the full-screen video
        // container.
        addContentView(videoLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addContentView(bannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addContentView(innerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The arguments go in the order banner, interstitial, video, which differs from the order
        // in which the containers were created above.
        MiSDK.getInstance().setADLayout(bannerLayout, innerLayout, videoLayout);

        MiSDK.getInstance().init(this);
        UmengSDK.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengSDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MiSDKTest expects destroy to leave the banner and interstitial containers empty.
        MiSDK.getInstance().onDestroy();
    }

    // The engine calls these from its GL thread; the ads are made on the UI thread.
    public static void createBannerAD() {
        // runOnUiThread runs the task at once when the caller is already on the UI thread. That is
        // why the Robolectric tests can check the containers right after each call.
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiSDK.getInstance().createBannerAD();
            }
        });
    }

    public static void createInnerAD() {
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiSDK.getInstance().createInnerAD();
            }
        });
    }

    public static void createVideoAd() {
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiSDK.getInstance().createVideoAd();
            }
        });
    }
}
