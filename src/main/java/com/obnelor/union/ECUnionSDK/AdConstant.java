/*
 * Holds the ad slot ID constants passed to the ad SDK, one per ad format; GameSplashActivity reads
 * SPLASH_ID when it shows the splash ad.
 */
package com.obnelor.union.ECUnionSDK;

/**
 * Pre-defined Slot ID of AD Types, Create your own for production consumption
 * 预定义广告位，应用需要创建属于自己的广告位ID
 */
public class AdConstant
{
    public static final String FULLVIDEO_ID = "YOUR_FULLVIDEO_ID";
    public static final String REWARDVIDEO_ID = "YOUR_REWARDVIDEO_ID";
    public static final String SPLASH_ID = "YOUR_SPLASH_ID";
    public static final String INFEED_ID = "";
    public static final String FEED_ID = "";
    public static final String BANNER_ID = "YOUR_BANNER_ID";
    public static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_ID";
}
