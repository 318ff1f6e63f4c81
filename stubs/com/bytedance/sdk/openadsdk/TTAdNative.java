// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which is not served: a network that never has an ad.
// Every load answers its listener's onError (no ad) a moment later on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MESSAGE = "no ad";
    private static final long ANSWER_DELAY_MS = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    private void answerNoAd(CommonListener listener) {
        mainHandler.postDelayed(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE), ANSWER_DELAY_MS);
    }

    /**
     * timeoutMs is ignored and onTimeout never fires, whereas the Pangle SDK calls onTimeout when
     * a splash load runs past the timeout.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMs) {
        answerNoAd(listener);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answerNoAd(listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answerNoAd(listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
