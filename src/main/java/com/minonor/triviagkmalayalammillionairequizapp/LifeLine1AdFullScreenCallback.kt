/*
 * Reacts to the AdMob interstitial for the audience-poll lifeline. When it is dismissed, it pauses
 * the timer, unlocks the lifeline, notifies the user and requests the next ad; a show failure only
 * discards the ad.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class LifeLine1AdFullScreenCallback internal constructor(private val activity: MlyQuestionActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        Log.e("full ads", "admob Interstitial dismiss")

        activity.circleTimer!!.pauseTimer()
        // An interstitial shows once, so the reference is cleared before adsLoadReq fetches a new
        // one.
        activity.mInterstitialAd = null
        activity.lifeLineAudiencePollAvailable = true
        activity.showToastToUser()
        activity.adsLoadReq()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d(activity.TAG, "Ad failed to show.")
        activity.mInterstitialAd = null
    }

    override fun onAdShowedFullScreenContent() {
        Log.d(activity.TAG, "Ad showed fullscreen content.")
    }
}
