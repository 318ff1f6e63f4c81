/*
 * Runs the launch screen. initData starts loading the opening book on a background thread and
 * fetches the ad config from the server. The fetch, whatever its outcome, schedules loadSplashAd
 * one second later, and the splash ad is shown in mSplashContainer. Each path that ends the splash
 * (load error, timeout, missing view, skip or countdown end) calls startMainActivity, which opens
 * MainActivity and closes this screen. AdConfig.disabled is set by the fetch and read when the ad
 * view is added, so the fetch must finish before the splash starts.
 */
package com.qx.chinesechess.activty;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ch.chess.R;
import com.qx.chinesechess.MainActivity;
import com.qx.chinesechess.ads.AdConfig;
import com.qx.chinesechess.ads.AdSdkManager;
import com.qx.chinesechess.base.BaseActivity;
import com.qx.chinesechess.engine.BookLoader;
import com.qx.chinesechess.entity.AdConfigModel;
import com.qx.chinesechess.entity.ApiConfig;
import com.rxjava.rxlife.RxLife;

import io.reactivex.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.io.InputStream;
import java.util.Map;

/**
 * 欢迎屏
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Set by LauncherActivity_ViewBinding. It is null-checked before use in onSplashAdLoad and
     * onDestroy.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Replaced with a new instance each time loadSplashAd runs.
     */
    private TTAdNative adNative;

    /**
     * finish is overridden below, so leaving this screen has no transition animation.
     */
    private void startMainActivity() {
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }

    /**
     * Counts fetch attempts. Failures see 1, then 2, then 3, and only 3 passes the check in
     * onError, so at most three requests are sent before the splash starts anyway.
     */
    private int retryCount=1;
    /**
     * Asks the server for this build's config key and sets AdConfig.disabled. Success, a non-200
     * code or repeated failure all end in delayStartSplash, so launch never waits on the network.
     */
    private void fetchAdConfig(){
        // The response is parsed into AdConfigModel, and RxLife ties the subscription to this
        // activity's lifecycle.
        RxHttpFormParam request=RxHttp.postForm(ApiConfig.queryConfigByKey);
        request.add("key", AdConfig.getConfigKey());
        request.asClass(AdConfigModel.class)
                .as(RxLife.as(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        // A response with any other code leaves AdConfig.disabled at its earlier
                        // value.
                        if(adConfigModel.getCode()==AdConfigModel.SUCCESSCODE) {
                            Map<String, String> obj = adConfigModel.getObj();
                            if (obj != null) {
                                // Disabled only when the value for this channel is exactly
                                // "1.3", ignoring case. A missing channel entry gives false.
                                AdConfig.disabled = "1.3".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                            }
                        }
                        // Runs after any successful response, whether or not the flag was changed.
                        delayStartSplash();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Two retries are allowed. After the third failure the splash starts with
                        // AdConfig.disabled unchanged.
                        if(retryCount>2){
                            delayStartSplash();
                        }else{
                            retryCount++;
                            // Each retry sends a fresh request with a new observer, and they share
                            // the retryCount field.
                            fetchAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes the asset book.dat to BookLoader.load. Any exception is printed and swallowed, so a
     * missing or unreadable asset leaves the book unloaded without stopping the launch.
     */
    private void loadBookData(){
        AssetManager am = getAssets(); //获得该应用程序包的AssetManager
        try {
            InputStream in = am.open("book.dat");  //通过AssetManager的open（）方法获取InputStream
            BookLoader.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSplash(){
        loadSplashAd();
    }

    private void loadBookInBackground(){
        // Runs off the UI thread so parsing the asset does not block the launch screen, and
        // nothing here waits for it to finish.
        new Thread(()->loadBookData()).start();
    }

    private void loadSplashAd() {
        // The slot asks for the splash code id from AdConfig at an image size of 1080 by 1920.
        adNative = AdSdkManager.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.splashCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The trailing 3000 is passed to the SDK as the load timeout. When it runs out, onTimeout
        // opens the main screen.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("LauncherActivity", String.valueOf(message));
                // A load error skips the ad, and only the message is logged.
                startMainActivity();
            }

            @Override
            public void onTimeout() {
                startMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("LauncherActivity", "开屏广告请求成功");
                if(ttSplashAd == null) {
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                // The ad is shown only if it has a view, the container is bound and this activity
                // is not finishing. Otherwise the main screen opens at once.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    // When disabled, the ad and its container are made non-clickable so the ad
                    // is shown without taking taps.
                    if(AdConfig.disabled){
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                    // Clears any earlier child so the container holds only this ad's view.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                } else {
                    startMainActivity();
                }

                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("LauncherActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("LauncherActivity", "onAdShow");
                    }

                    // Both a skip and the end of the ad's countdown leave for the main screen.
                    // Clicks and shows are only logged.
                    @Override
                    public void onAdSkip() {
                        Log.d("LauncherActivity", "onAdSkip");
                        startMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LauncherActivity", "onAdTimeOver");
                        startMainActivity();
                    }
                });
                // 下载类广告
                if (ttSplashAd.getInteractionType() == 4) {
                    // Attached only to ads whose interaction type is 4. hasShow becomes true on
                    // the first progress callback, and every other callback is empty.
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, 3000);
    }

    private void delayStartSplash(){
        // Posts startSplash one second later through a Handler on the calling thread's Looper.
        new Handler().postDelayed(()->startSplash(),1000);
    }

    @Override
    protected void initData() {
        // A launch that only brings an existing task to the front closes this screen at once. It
        // loads no book, fetches no config and shows no ad.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Both steps start together, and neither waits for the other.
        loadBookInBackground();
        fetchAdConfig();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that every finish of this activity drops the exit
        // animation.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so both calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the ad view before the activity is torn down. The null check covers a container
        // that was never bound.
        if(mSplashContainer!=null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain splash_container, because the binding looks it up as a required
        // view.
        return R.layout.activity_launcher;
    }
}
