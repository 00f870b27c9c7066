/*
 * Holds the channel string that UmengSDK passes to UMConfigure.init.
 */
package org.cocos2dx.javascript;

public final class ChannelConstants {
    /**
     * 渠道号
     */
    public static final String CHANNEL = "XM";
}
