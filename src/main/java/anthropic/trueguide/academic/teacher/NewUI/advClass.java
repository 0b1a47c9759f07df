/*
 * Requests a Facebook Audience Network native ad for a given placement id and fills a layout with
 * it. The static `nativeAd` always holds the latest request, and the load callback compares
 * against it, so only the newest response is shown. A stale response or an error hides the
 * surrounding ad container instead. Once an ad is accepted, `inflateAd` builds the view, attaches
 * the AdChoices icon, fills in the text and registers the clickable parts.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class advClass {

    /**
     * Most recent request; each `loadNativeAd` call replaces it, and the load callback uses it to
     * detect outdated responses.
     */
    public static NativeAd nativeAd;
    /**
     * Last inflated ad view, added into the caller's `NativeAdLayout`.
     */
    static public LinearLayout adView;
    static public boolean adloaded;

    /**
     * `adid` is the placement id passed to the SDK; `adlyt` is the outer container that is hidden
     * on failure.
     */
    public static void loadNativeAd(Context context,NativeAdLayout nativeAdLayout,String adid,ConstraintLayout adlyt) {
        nativeAd = new NativeAd(context, adid);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the placement id and SDK error are printed, and the whole ad
                // container is set to GONE so no empty slot is left on screen.
                String placement_id=ad.getPlacementId();
                System.out.println("in placement id :"+placement_id+" err load ad ErrMsg:"+adError.getErrorMessage());
                System.out.println("ErrorCode :"+adError.getErrorCode());
                adloaded=false;
                if(!adloaded)
                {

                    adlyt . setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                // Hide the ad area if the loaded ad is not the current one
                if (nativeAd == null || nativeAd != ad) {
                    // Taken when this response is not for the request stored in the static field,
                    // for example because a later `loadNativeAd` call replaced it; the container
                    // is hidden and nothing is inflated.
                    adloaded=false;
                    if(!adloaded)
                    {

                        adlyt . setVisibility(View.GONE);
                    }
                    return;
                }

                else
                { adloaded=true;
                    // Only the response matching the current request is rendered.
                    inflateAd(nativeAd,context,nativeAdLayout);}



            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad was clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the ad view in a fixed order: unregister any old binding, inflate and attach the
     * view, add AdChoices, set the text, then register the interactive views.
     */
    private static void inflateAd(NativeAd nativeAd,Context context,NativeAdLayout nativeAdLayout) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.facebook_ads_layout, nativeAdLayout, false);
        // The layout is inflated with attach set to false, then added here explicitly.
        nativeAdLayout.addView(adView);

        // Ad Choices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is placed at index 0 after clearing the container, so repeated
        // inflations leave a single icon.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // The call-to-action button becomes INVISIBLE rather than GONE when the ad has none, so
        // the layout keeps its space.
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are registered as clickable; the media and icon
        // views are passed for the SDK to fill.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Logs the value and forwards it as the placement id; the argument order differs from
     * `loadNativeAd`, with the container moved to the end.
     */
    public static void load_ads(ConstraintLayout adlyt,Context context,NativeAdLayout nativeAdLayout,String adtype_value) {
        System.out.println("adid in staff app=="+adtype_value);
        loadNativeAd(context,nativeAdLayout, adtype_value, adlyt);
    }
}
