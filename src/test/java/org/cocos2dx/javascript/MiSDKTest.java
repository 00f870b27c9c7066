package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiSDKTest {
    private ActivityController<AppActivity> app;
    private ViewGroup banner;
    private ViewGroup inner;

    @Before
    public void launch() {
        // Launching runs the main looper, so Mimo's init has finished here.
        app = Robolectric.buildActivity(AppActivity.class).setup();
        // Index 0 is the video container added first in onCreate, so 1 and 2 are the banner and
        // the interstitial.
        ViewGroup content = app.get().findViewById(android.R.id.content);
        banner = (ViewGroup) content.getChildAt(1);
        inner = (ViewGroup) content.getChildAt(2);
    }

    /**
     * Gives the scripts sent to the game, oldest first; an empty list means the game was told
     * nothing.
     */
    private List<String> toGame() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void adsAskedForBeforeMimoInitDoNothing() throws Exception {
        // isInit is static: set it back to how it stands until Mimo's init reports.
        Field isInit = MiSDK.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);

        // With isInit false, none of the three calls reaches an ad worker: no script is sent and
        // no view is added.
        AppActivity.createBannerAD();
        AppActivity.createInnerAD();
        AppActivity.createVideoAd();

        assertEquals(0, toGame().size());
        assertEquals(0, banner.getChildCount());
        assertEquals(0, inner.getChildCount());
    }

    @Test
    public void bannerShowsAndReportsItsCloseToTheGame() {
        AppActivity.createBannerAD();

        // A banner sends exactly one script, ok, and adds one placeholder view.
        assertEquals(List.of("PlatformMgr._CurPlatform.showBannerADState(\"ok\");"), toGame());
        assertEquals(1, banner.getChildCount());

        banner.getChildAt(0).performClick();

        assertEquals("PlatformMgr._CurPlatform.closeBanner();", toGame().get(1));
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void bannerWithoutContainerReportsFail() {
        // A null banner container makes the worker's load report failure, so the game gets fail
        // and no ok.
        MiSDK.getInstance().setADLayout(null, null, null);
        AppActivity.createBannerAD();

        assertEquals(List.of("PlatformMgr._CurPlatform.showBannerADState(\"fail\");"), toGame());
    }

    @Test
    public void interstitialShowsInItsContainer() {
        AppActivity.createInnerAD();

        // The interstitial must land only in the centred container, never in the banner one.
        assertEquals(1, inner.getChildCount());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void watchedVideoReportsOkThenCancel() {
        AppActivity.createVideoAd();

        assertEquals(List.of("PlatformMgr._CurPlatform.showVideoADState(\"ok\");",
                "PlatformMgr._CurPlatform.showVideoADState(\"cancel\");"), toGame());
    }

    @Test
    public void videoThatFailsToLoadReportsFail() {
        shadowOf((ConnectivityManager) app.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppActivity.createVideoAd();

        assertEquals(List.of("PlatformMgr._CurPlatform.showVideoADState(\"fail\");"), toGame());
    }

    @Test
    public void destroyRecyclesTheAds() {
        AppActivity.createBannerAD();
        AppActivity.createInnerAD();

        // Destroy runs MiSDK.onDestroy. The fields still hold the containers, so the test can see
        // that both placeholders are removed.
        app.pause().stop().destroy();

        assertEquals(0, banner.getChildCount());
        assertEquals(0, inner.getChildCount());
    }
}
