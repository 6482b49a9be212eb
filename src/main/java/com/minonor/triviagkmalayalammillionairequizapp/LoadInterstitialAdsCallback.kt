/*
 * Receives the result of an AdMob interstitial load. On success it stores the ad on the activity
 * and sets selectAds to 1; on failure it calls adMobFailRequest and clears the ad reference.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class LoadInterstitialAdsCallback internal constructor(private val activity: MlyQuestionActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The mInterstitialAd reference will be null until
        // an ad is loaded.
        activity.mInterstitialAd = interstitialAd
        activity.selectAds = 1
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // selectAds is left unchanged when a load fails.
        activity.adMobFailRequest()
        activity.mInterstitialAd = null
    }
}
