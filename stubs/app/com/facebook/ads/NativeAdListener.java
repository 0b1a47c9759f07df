/*
 * Stand-in for Facebook Audience Network, an ad service that is not served here (README, "Stand-ins").
 * It fills no ad: every request ends in onError, and the app then takes its own fallback.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
