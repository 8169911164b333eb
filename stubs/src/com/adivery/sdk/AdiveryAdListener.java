// Stand-in for the Adivery ad SDK (an ad service, not rebuilt here): the listener a banner reports to.
package com.adivery.sdk;

public interface AdiveryAdListener {

    void onAdLoaded();

    void onAdClicked();

    void onError(String message);
}
