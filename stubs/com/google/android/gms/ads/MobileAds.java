/*
 * Stand-in for Google Mobile Ads, which no registry here serves: no ad server is reached; the
 * ads load at once when asked and report to their listeners as a shown ad would.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }

    /**
     * A new ad on each call; the library returns one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
