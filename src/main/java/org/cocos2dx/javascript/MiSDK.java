/*
 * Wraps the Mimo ad SDK in a lazily created singleton that loads banner, interstitial and rewarded
 * video ads, and reports some of their outcomes to the JavaScript game layer. Calls are expected
 * in this order: setADLayout supplies the container views, then init stores the context, requests
 * permissions and starts SDK init. The SDK's success callback sets the static isInit flag, and
 * each create method returns silently until that flag is set. Each create method recycles its
 * previous worker before building a new one, and onDestroy recycles whichever workers exist. The
 * banner and video listeners post calls to PlatformMgr._CurPlatform methods onto the GL thread
 * through Cocos2dxJavascriptJavaBridge, passing "ok", "fail" or "cancel".
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MiSDK {
    public static final String TAG = "AD-BannerActivity";
    private static MiSDK mInstance;
    
    /**
     * Creates the instance on the first call and returns that same instance afterwards; the null
     * check is not synchronized.
     */
    public static MiSDK getInstance()
    { 
        if(mInstance == null)
        {
            mInstance = new MiSDK();
        }
        
        return mInstance;
    }

    /**
     * Set by init and used as the Context for permission checks and ad workers; RequestPermission
     * casts it to Activity, so init must receive an Activity.
     */
    private Context mainActivity = null;
    /**
     * 广告容器布局
     */
    private ViewGroup bannerLayout = null;
    /**
     * Container handed to the interstitial worker; like bannerLayout, it is set by setADLayout, so
     * that call must come before createInnerAD.
     */
    private ViewGroup innerLayout = null;
    private ViewGroup videoLayout = null;

    // 正式id
    private static final String APP_ID = APPConfig.APP_ID;
    /**
     * APP_ID, APP_KEY and APP_TOKEN are passed together to MimoSdk.init.
     */
    private static final String APP_KEY = APPConfig.APP_KEY;
    private static final String APP_TOKEN = "fake_app_token";
    /**
     * Placement IDs: the banner and interstitial IDs go to the workers' load calls, and the video
     * ID goes to the reward video worker factory.
     */
    private static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    private static final String INNER_POS_ID = "YOUR_INNER_POS_ID";
    private static final String OPEN_POS_ID = "YOUR_OPEN_POS_ID";
    private static final String VIDEO_POS_ID = "YOUR_VIDEO_POS_ID";


    /**
     * Holds the current worker for each ad type; a create call replaces it, and onDestroy releases
     * whatever is held at that time.
     */
    IAdWorker mBannerAd;
    IAdWorker mInnerAd;
    IRewardVideoAdWorker mPortraitVideoAdWorker;

    /**
     * On API 23 and above, asks for all four permissions in one request with request code 0 if any
     * one of them is missing; on older versions nothing is requested, because those grant
     * permissions at install.
     */
    public void RequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mainActivity, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mainActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                ActivityCompat.requestPermissions((Activity) mainActivity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.READ_PHONE_STATE,Manifest.permission.INTERNET}, 0);
            }
        }
    }

     //请求banner广告
	public void createBannerAD() 
    {
        // Returns silently until SDK init has succeeded, so in that case JS receives no banner
        // state at all.
        if(!isInit){
            return;
        }

		try {
            if (mBannerAd != null) {
                mBannerAd.recycle();
            }
            // The banner renders into bannerLayout; the anonymous listener below turns SDK events
            // into showBannerADState or closeBanner calls.
            mBannerAd = AdWorkerFactory.getAdWorker(mainActivity, bannerLayout, new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                    
                }

                @Override
                public void onAdPresent() {
                    Log.e(TAG, "onAdPresent");
                    
                }

                @Override
                public void onAdClick() {     
                    Log.e(TAG, "onAdClick");           
                     
                }

                // Tells the JS platform layer to close its banner; an exception from the bridge is
                // shown as a toast rather than propagated.
                @Override
                public void onAdDismissed() {  
                     //取消Banner
                     AppActivity.curActivity.runOnGLThread(new Runnable() { // 在GL线程中运行
                         @Override
                         public void run() {
                             try {
                                 //调用JS方法
                                      Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr._CurPlatform.closeBanner();");
                             } catch (Exception e) {
                                 Toast.makeText(AppActivity.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                             }
                         };
                     });
                    

                }

                // Reports "fail" to showBannerADState; the SDK's reason string s is not passed on.
                @Override
                public void onAdFailed(String s) {
                     AppActivity.curActivity.runOnGLThread(new Runnable() { // 在GL线程中运行
                         @Override
                         public void run() {
                             try {
                                 //调用JS方法
                                      Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr._CurPlatform.showBannerADState(\"fail\");");
                             } catch (Exception e) {
                                 Toast.makeText(AppActivity.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                             }
                         };
                     });

                }

                // Reports "ok" once the banner has loaded; the integer argument is ignored.
                @Override
                public void onAdLoaded(int i) {
                      AppActivity.curActivity.runOnGLThread(new Runnable() { // 在GL线程中运行
                          @Override
                          public void run() {
                              try {
                                  //调用JS方法
                              	       Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr._CurPlatform.showBannerADState(\"ok\");");
                              } catch (Exception e) {
                                  Toast.makeText(AppActivity.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                              }
                          };
                      });


                }
            }, AdType.AD_BANNER);
            // Each call recycles the previous worker and replaces it with a new one. loadAndShow
            // displays the banner as soon as it loads.
            mBannerAd.loadAndShow(BANNER_POS_ID);
        } catch (Exception e) {
            // Any exception from the factory, recycle or loadAndShow ends up here and is shown to
            // the user as a toast.
            e.printStackTrace();
            Toast.makeText(mainActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
	}

    /**
     * Loads an interstitial into innerLayout and shows it from onAdLoaded, unlike the banner,
     * which uses loadAndShow. Every outcome is only logged, and nothing is reported to JS.
     */
    public void createInnerAD() {
        if(!isInit){
            return;
        }

        try {
            if (mInnerAd != null) {
                mInnerAd.recycle();
            }
            mInnerAd = AdWorkerFactory.getAdWorker(mainActivity, innerLayout, new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdPresent() {
                    Log.e(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {     
                    Log.e(TAG, "onAdClick");           
                }

                @Override
                public void onAdDismissed() {   
                    Log.e(TAG, "onAdDismissed");       
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "onAdFailed");
                }

                @Override
                public void onAdLoaded(int i) {
                    Log.e(TAG, "ad loaded");
                    try {
                        // An exception from show is caught and dropped, so a failed display leaves
                        // no trace beyond the earlier "ad loaded" log.
                        mInnerAd.show();
                    } catch (Exception e) {

                    }
                }
            }, AdType.AD_INTERSTITIAL);
            mInnerAd.load(INNER_POS_ID);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mainActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a reward video worker for VIDEO_POS_ID with no layout, attaches a listener and starts
     * loading. The listener shows the video once it loads, then reports "ok" on completion,
     * "cancel" on dismissal and "fail" on error.
     */
    public void createVideoAd() {
        if(!isInit){
            return;
        }

        try {
            if (mPortraitVideoAdWorker != null) {
                mPortraitVideoAdWorker.recycle();
            }
            mPortraitVideoAdWorker =AdWorkerFactory.getRewardVideoAdWorker(mainActivity, VIDEO_POS_ID, AdType.AD_REWARDED_VIDEO);
            // The listener keeps its own reference to this worker, so its callbacks query and show
            // this worker even after a later call has replaced the field.
            mPortraitVideoAdWorker.setListener(new RewardVideoAdListener(mPortraitVideoAdWorker));
            mPortraitVideoAdWorker.load();
        } catch (Exception e) {
            Log.e(TAG, "Video Ad Worker e : ", e);
            Toast.makeText(AppActivity.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Permissions are requested before SDK init starts, but init does not wait for the user to
     * grant them.
     */
    public void init(Context activity)
    {
        mainActivity = activity;
        RequestPermission();
        try {
            // Init finishes asynchronously. A failure leaves isInit false, so every ad request is
            // skipped.
            MimoSdk.init(activity, APP_ID, APP_KEY, APP_TOKEN, new IMimoSdkListener() {
                @Override
                public void onSdkInitSuccess() {
                    // This is the one place isInit becomes true, which enables all three create
                    // methods; nothing in this class sets it back to false.
                    isInit = true;
                }

                @Override
                public void onSdkInitFailed() {
                }
            });
        } catch (Exception e) {
            // A synchronous exception from init is only logged, and isInit stays false.
            Log.e(TAG, "MimoSdk init failed", e);
        }
    }

    /**
     * Static and not volatile; it is written by the SDK init callback and read by each create
     * method.
     */
    private static boolean isInit = false;

    /**
     * Releases whichever workers exist. An exception from one recycle skips the remaining ones and
     * is discarded, and the fields are not cleared.
     */
    protected void onDestroy() {
        try {     
            if (mBannerAd != null) {
                mBannerAd.recycle();
            }
            if (mInnerAd != null) {
                mInnerAd.recycle();
            }
            if (mPortraitVideoAdWorker != null) {
                mPortraitVideoAdWorker.recycle();
            }
        } catch (Exception e) {

        }
        
    }

    /**激励广告回调*/
    private class RewardVideoAdListener implements MimoRewardVideoListener {
        /**
         * The worker this listener was created for; it is read for isReady in the failure toast
         * and used to show the video once it loads.
         */
        private IRewardVideoAdWorker adWorker;
        
        public RewardVideoAdListener(IRewardVideoAdWorker adWorker) {
            this.adWorker = adWorker;
        }

        
        /**
         * Shows a toast with the worker's readiness and the SDK message, then reports "fail" to
         * showVideoADState.
         */
        @Override
        public void onAdFailed(String s) {
            Log.e(TAG, "onAdFailed : " + s);
            Toast.makeText(AppActivity.getContext(), "onAdFailed isReady = " + adWorker.isReady() + " msg: " + s, Toast.LENGTH_LONG).show();
            AppActivity.curActivity.runOnGLThread(new Runnable() { // 在GL线程中运行
                @Override
                public void run() {
                    try {
                        //调用JS方法
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr._CurPlatform.showVideoADState(\"fail\");");
                    } catch (Exception e) {
                        Toast.makeText(AppActivity.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                };
            });
        }

        /**
         * Shows the video as soon as it loads; if show throws, the error is only shown as a toast
         * and no state is sent to JS.
         */
        @Override
        public void onAdLoaded(int i) {
            Log.i(TAG, "onAdLoaded : " + i);
             try {
                adWorker.show();        
              } catch (Exception e) { 
                   Toast.makeText(AppActivity.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
              }
        }

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onStimulateSuccess() {
            Log.i(TAG, "onStimulateSuccess");
        }

        /**
         * Sends "cancel" whenever the SDK reports dismissal, whether or not onVideoComplete has
         * already sent "ok".
         */
        @Override
        public void onAdDismissed() {
            Log.i(TAG, "onAdDismissed");
            AppActivity.curActivity.runOnGLThread(new Runnable() { // 在GL线程中运行
                @Override
                public void run() {
                    try {
                        //调用JS方法
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr._CurPlatform.showVideoADState(\"cancel\");");
                    } catch (Exception e) {
                        Toast.makeText(AppActivity.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                };
            });
			   
			   
        }

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        /**
         * Finished playback, not onStimulateSuccess, is what sends "ok" to JS.
         */
        @Override
        public void onVideoComplete() {
            Log.i(TAG, "onVideoComplete");   
			AppActivity.curActivity.runOnGLThread(new Runnable() { // 在GL线程中运行
                @Override
                public void run() {
                    try {
                        //调用JS方法
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr._CurPlatform.showVideoADState(\"ok\");");
                    } catch (Exception e) {
                        Toast.makeText(AppActivity.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                };
            });

        }
    }

    /**设置广告的布局*/
    public void setADLayout(ViewGroup bannerLayoutTo, ViewGroup innerLayoutTo, ViewGroup videoLayoutTo) {
        // Only stores the containers. The create methods read the fields each time they build a
        // worker, so a new container affects only ads created after this call.
        bannerLayout = bannerLayoutTo;
        innerLayout = innerLayoutTo;
        videoLayout = videoLayoutTo;
    }
}
