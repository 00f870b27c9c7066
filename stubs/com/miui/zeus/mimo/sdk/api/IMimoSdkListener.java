// Stand-in for the Mimo ad SDK: told how MimoSdk.init ended.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
