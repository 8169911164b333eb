/*
 * Sets up a banner ad view with a placement id, attaches an event listener and starts loading, all
 * in one static call.
 */
package com.galdatro.filo.utils;

import com.adivery.sdk.AdiveryAdListener;
import com.adivery.sdk.AdiveryBannerAdView;
import com.galdatro.dorfaklib.DorfakActivity;

public class AdHolderAdivery {


        public static void requestBannerAd(DorfakActivity activity, AdiveryBannerAdView bannerAdView, String placementId){

            // The placement id and the listener are both set before loadAd is called, so the load
            // is requested for this placement.
            bannerAdView.setPlacementId(placementId);

            //set listener for load, click and error events
            bannerAdView.setBannerAdListener(new AdiveryAdListener() {
                @Override
                public void onAdLoaded() {
                    // Ad successfully loaded
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onError(final String message) {

                }

            });
            //load ads
            bannerAdView.loadAd();
        }


}
