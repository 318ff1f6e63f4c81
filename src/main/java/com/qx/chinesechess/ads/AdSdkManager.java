/*
 * Initialises the ad SDK once with the app id from AdConfig and hands out its ad manager, which it
 * will not do before init has run.
 */
package com.qx.chinesechess.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkManager {
    //广告管理，负责初始化sdk，创建广告实例
    private static boolean initialized = false;

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.appId())
                .useTextureView(false)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
    }

    private static void initSdk(Context context) {
        // The static flag makes every init call after the first do nothing.
        if (!initialized) {
            TTAdSdk.init(context, buildConfig());
            initialized = true;
        }
    }
    public static TTAdManager getAdManager() {
        if (!initialized) {
            // AdManager's constructor fails here if init was never called.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        TTAdManager ttAdManager=TTAdSdk.getAdManager();
        // The direct-download network types are set again on each call unless ads are disabled.
        if(!AdConfig.disabled)
            ttAdManager.setDirectDownloadNetworkType(4, 5, 3);
        return ttAdManager;
    }

    public static void init(Context context) {
        initSdk(context);
    }
}
