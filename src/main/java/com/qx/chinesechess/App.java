/*
 * Process-wide setup in onCreate: keeps the Application as a static context, initializes LitePal
 * and the ad SDK manager, and sets the RxHttp base URL, taking it from a system property when one
 * is given.
 */
package com.qx.chinesechess;

import android.app.Application;
import android.content.Context;

import com.qx.chinesechess.ads.AdSdkManager;
import com.qx.chinesechess.entity.ApiConfig;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

public class App extends Application {

    private static Context context;

    /**
     * Null until onCreate has stored the Application here.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
        AdSdkManager.init(this);
        // chess.baseUrl points a run or a test at a local server
        RxHttp.setBaseUrl(System.getProperty("chess.baseUrl", ApiConfig.baseUrl));
    }
}
