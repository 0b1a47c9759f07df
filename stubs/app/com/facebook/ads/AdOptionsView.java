/*
 * Stand-in for Facebook Audience Network, an ad service that is not served here (README, "Stand-ins").
 * It fills no ad: every request ends in onError, and the app then takes its own fallback.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
    }
}
