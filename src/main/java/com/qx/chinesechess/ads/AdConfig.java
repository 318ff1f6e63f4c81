/*
 * Holds the ad unit ids returned by fixed getters, plus the mutable switch and counters that
 * AdManager reads to decide whether ads run and how often they show.
 */
package com.qx.chinesechess.ads;

public class AdConfig {
    public static String appId(){
        return "YOUR_APP_ID";
    }
    public  static  String bannerCodeId(){
        return  "YOUR_BANNER_CODE_ID";
    }
    public static  String interstitialCodeId(){
        return "YOUR_INTERSTITIAL_CODE_ID";
    }
    public  static String splashCodeId(){
        return "YOUR_SPLASH_CODE_ID";
    }
    public  static String rewardCodeId(){
        return "YOUR_REWARD_CODE_ID";
    }
    public  static String getConfigKey(){
        return "YOUR_CONFIG_KEY";
    }
    public static boolean disabled=false;
    /**
     * An interval of 1 means an ad on every second request; each count tracks the position in that
     * cycle.
     */
    public static int rewardInterval=1;
    public static int rewardCount=0;
    public static int interstitialInterval=1;
    public static int interstitialCount=0;
}
