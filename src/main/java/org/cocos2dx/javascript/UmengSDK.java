/*
 * Wraps Umeng analytics in a lazily created singleton. init stores the context, configures
 * UMConfigure with the app key and ChannelConstants.CHANNEL, and switches page collection to
 * automatic. onPause and onResume forward lifecycle events to MobclickAgent with the stored
 * context, so init must run first.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengSDK {
    private static UmengSDK umsdkInstance;

    public static UmengSDK getInstance() {
        if (umsdkInstance == null) {
            umsdkInstance = new UmengSDK();
        }

        return umsdkInstance;
    }

    private Context mActivity = null;

    public void init(Context activity) {
        mActivity = activity;
        try {
            UMConfigure.init(mActivity, "YOUR_UMENG_APPKEY", ChannelConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);

            //设置自动采集app页面
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } catch (Exception e) {
            // Init errors only produce a toast; because mActivity is set before the try, lifecycle
            // calls still reach MobclickAgent.
            Toast.makeText(AppActivity.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void onPause() {
        MobclickAgent.onPause(mActivity);
    }

    public void onResume() {
        MobclickAgent.onResume(mActivity);
    }
}
