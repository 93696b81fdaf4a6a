/*
 * Stand-in for Google Mobile Ads' reward item, which the game does not read.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
