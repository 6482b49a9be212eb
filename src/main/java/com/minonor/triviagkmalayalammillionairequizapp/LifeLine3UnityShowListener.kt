/*
 * Listens to the Unity interstitial for the swap lifeline. On completion it pauses the timer, sets
 * lifeLineSwipAvailable, calls activateLifeLine, requests the next ad and then shows the toast;
 * failures are only logged.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.util.Log
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class LifeLine3UnityShowListener internal constructor(private val activity: MlyQuestionActivity) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
        Log.e("Unity", "onUnityAdsShowFailure:$error")
    }

    override fun onUnityAdsShowStart(placementId: String) {

    }

    override fun onUnityAdsShowClick(placementId: String) {

    }

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        activity.circleTimer!!.pauseTimer()
        // The flag is already true when activateLifeLine is called.
        activity.lifeLineSwipAvailable = true
        activity.activateLifeLine()
        activity.adsLoadReq()
        activity.showToastToUser()
    }
}
