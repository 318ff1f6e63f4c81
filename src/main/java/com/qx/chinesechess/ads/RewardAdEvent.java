/*
 * Empty EventBus event that AdManager posts when a rewarded ad closes or is skipped.
 */
package com.qx.chinesechess.ads;

public class RewardAdEvent {
}
