/*
 * Empty EventBus event that AdManager posts when an interstitial is skipped.
 */
package com.qx.chinesechess.ads;

public class InterstitialAdEvent {
}
