/*
 * Holds the app credential constants that MiSDK passes to MimoSdk.init.
 */
package org.cocos2dx.javascript;

public class APPConfig {
    public static final String APP_ID = "YOUR_MI_APP_ID";
    public static final String APP_KEY = "YOUR_MI_APP_KEY";
    public static final String APP_SECRET = "YOUR_MI_APP_SECRET";
}
