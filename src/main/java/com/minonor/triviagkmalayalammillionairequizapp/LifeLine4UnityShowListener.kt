/*
 * Listens to the Unity interstitial for the phone-a-friend lifeline. On completion it pauses the
 * timer, calls activateLifeLine, shows the toast and requests another ad; a show failure is only
 * logged.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.util.Log
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class LifeLine4UnityShowListener internal constructor(private val activity: MlyQuestionActivity) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
        Log.e("Unity", "onUnityAdsShowFailure:$error")
    }

    override fun onUnityAdsShowStart(placementId: String) {

    }

    override fun onUnityAdsShowClick(placementId: String) {

    }

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        // This runs for every completion state, and a null circleTimer throws here before
        // activateLifeLine is reached.
        activity.circleTimer!!.pauseTimer()
        activity.activateLifeLine()
        activity.showToastToUser()
        activity.adsLoadReq()
    }
}
