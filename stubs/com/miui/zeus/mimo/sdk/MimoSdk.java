// Stand-in for the Mimo ad SDK (an ad service, not rebuilt here). Init always succeeds, reported
// later on the main thread as the real init finishes asynchronously.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken, final IMimoSdkListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitSuccess();
            }
        });
    }
}
