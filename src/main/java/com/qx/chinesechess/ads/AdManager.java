/*
 * Loads and shows interstitial, rewarded video and banner ads through the ad SDK, and uses
 * EventBus to tell the rest of the app when a gated action may go ahead. One lazily created
 * instance holds the SDK's ad loader, the activity that hosts the ads and one preloaded rewarded
 * video. AdSdkManager.init must run before getInstance, and setActivity must run before any show
 * call, because that activity is passed to the SDK and to the dislike dialog. Show calls read and
 * change the shared counters in AdConfig, so only every (interval + 1)th request shows an ad and
 * the others post their event at once.
 */
package com.qx.chinesechess.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qx.chinesechess.App;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {
    private static AdManager instance;
    /**
     * Null after release(); getInstance recreates it, and showInterstitialAd, loadRewardVideoAd
     * and showRewardVideoAd treat null as no ads.
     */
    private TTAdNative adNative;
    private Activity activity;
    /**
     * Set only by a successful load; each successful load replaces it with the newest ad.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Counts the reward-load retries made in a row; a successful load resets it to 0.
     */
    private int loadRetryCount=0;
    private AdManager(){
        // getAdManager throws here if the SDK has not been initialised first.
        adNative= AdSdkManager.getAdManager().createAdNative(App.getContext());
    }
    private void postRewardEvent(){
        EventBus.getDefault().post(new RewardAdEvent());
    }
    private void postInterstitialEvent(){
        EventBus.getDefault().post(new InterstitialAdEvent());
    }
    public static AdManager getInstance(){
        if(instance==null) {
            instance = new AdManager();
        }
        // Covers the state after release(), which clears the loader but keeps the instance.
        if(instance.adNative==null)
            instance.adNative =  AdSdkManager.getAdManager().createAdNative(App.getContext());
        return instance;
    }
    public  void  release(){
        rewardVideoAd = null;
        adNative = null;
    }
    public void showInterstitialAd(){
        // With no loader or with ads turned off, the caller is released at once by posting the
        // event.
        if(adNative==null || AdConfig.disabled){
            postInterstitialEvent();
            return;
        }
        // Counter cycle, with interstitialInterval 1: call one sees 0, shows an ad and sets the
        // count to 1. Call two raises it to 2, which equals interval + 1, so it resets to 0 and
        // posts the event. Call three shows an ad again.
        if(AdConfig.interstitialCount==0){
            AdConfig.interstitialCount++;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.interstitialCodeId())
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        // The showing path posts no InterstitialAdEvent, and a load error is only logged, so the
        // caller gets no event from this call.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("Adactivity","插屏广告，"+ code + " : " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Shown over whatever activity setActivity last stored at the moment the load
                // finishes.
                ad.showFullScreenVideoAd(AdManager.this.activity);

            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
        }
        else{
            AdConfig.interstitialCount++;
            if(AdConfig.interstitialCount==AdConfig.interstitialInterval+1)
                AdConfig.interstitialCount=0;
            postInterstitialEvent();
        }
    }
    public void loadRewardVideoAd(){
        if(adNative==null||AdConfig.disabled)
            return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.rewardCodeId())
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e("Adactivity", "Callback --> onError: " + code + ", " + message);
                // A failed load is retried after 500 ms while the count is below three. retry
                // raises the count after starting the next load, so counts 0, 1 and 2 each allow
                // one retry, for at most three retries in a row.
                if (loadRetryCount < 3) {
                    new Handler().postDelayed(() -> retry(), 500);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("Adactivity", "Callback --> onRewardVideoAdLoad");
                // A success restores the full retry budget.
                loadRetryCount = 0;
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("Adactivity", "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("Adactivity", "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("Adactivity", "Callback --> rewardVideoAd close");
                        // The reward event is posted on close whatever onRewardVerify reported,
                        // and a fresh ad is loaded ahead of the next show.
                        postRewardEvent();
                        loadRewardVideoAd();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d("Adactivity", "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("Adactivity", "Callback --> rewardVideoAd error");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error) {
                        // Only logged; the verify result does not change what onAdClose posts.
                        String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + code + " errorMsg:" + error;
                        Log.e("Adactivity", "Callback --> " + msg);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("Adactivity", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // Download progress for ads that install apps is only logged.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });


            }

            @Override
            public void onRewardVideoCached() {
                Log.e("Adactivity", "Callback --> onRewardVideoCached");
            }

            private void retry() {
                loadRewardVideoAd();
                loadRetryCount++;
            }
        });
    }
    /**
     * Returns this so calls can be chained, e.g. getInstance().setActivity(a).showRewardVideoAd().
     */
    public AdManager setActivity(Activity activity){
        this.activity=activity;
        return this;
    }
    public void showBannerAd(ViewGroup vp){
        if(AdConfig.disabled)
            return;
        // Asks for up to three banners, but only the first one returned is rendered.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.bannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(1080,60)//期望模板广告view的size
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("DML", "showBannerBottom code==" + code+", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(15000);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces whatever vp held, so repeated calls leave a
                        // single banner in it.
                        if(vp!=null) {
                            vp.removeAllViews();
                            vp.addView(view);
                        }
                    }
                });
                DislikeInfo dislikeInfo = mTTAd.getDislikeInfo();
                // A custom dislike dialog is attached only when the ad offers at least one filter
                // word; picking any word clears the banner from vp.
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity,dislikeInfo);
                    dislikeDialog.setFilterListener(new DislikeDialog.FilterSelectListener() {
                        @Override
                        public void onFilterSelected(FilterWord filterWord) {
                            vp.removeAllViews();
                        }
                    });
                    dislikeDialog.setDismissListener(new DislikeDialog.DismissListener() {
                    });
                    mTTAd.setDislikeDialog(dislikeDialog);
                }
                //渲染广告
                mTTAd.render();
            }
        });
    }

    //显示激励视频
    public void showRewardVideoAd(){
        // Posting the event here lets the caller continue when no ad is ready, e.g. before the
        // first load finishes or after loads have failed.
        if(adNative==null||rewardVideoAd==null||AdConfig.disabled)
        {
            postRewardEvent();
            return;
        }
        // Same cycle as for interstitials, using rewardCount and rewardInterval; on the showing
        // call the event comes later, from onAdClose.
        if(AdConfig.rewardCount==0){
            AdConfig.rewardCount++;
        rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
        }
        else{
            AdConfig.rewardCount++;
            if(AdConfig.rewardCount==AdConfig.rewardInterval+1)
                AdConfig.rewardCount=0;
            postRewardEvent();
        }
    }
}
