/*
 * Handles the AdMob interstitial for the fifty-fifty lifeline. When it is dismissed, it pauses the
 * question timer, clears the spent ad, sets lifeLineFiftyFiftyAvailable, informs the user and asks
 * for a new ad; a failed show only clears the ad.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class LifeLine2AdFullScreenCallback internal constructor(private val activity: MlyQuestionActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d(activity.TAG, "Ad was dismissed.")

        // This throws if circleTimer is still null, so the timer must exist before the ad is
        // dismissed.
        activity.circleTimer!!.pauseTimer()
        activity.mInterstitialAd = null
        activity.lifeLineFiftyFiftyAvailable = true
        activity.showToastToUser()
        activity.adsLoadReq()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        Log.d(activity.TAG, "Ad failed to show.")
        activity.mInterstitialAd = null
    }

    override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d(activity.TAG, "Ad showed fullscreen content.")
    }
}
