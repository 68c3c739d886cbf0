/*
 * Stand-in for the ad SDK's ad formats.
 */
package com.ec.union.ad.sdk.api;

public enum ECAdType {
    REWARDVIDEO, FULLVIDEO, INTERSTITIAL, BANNER
}
