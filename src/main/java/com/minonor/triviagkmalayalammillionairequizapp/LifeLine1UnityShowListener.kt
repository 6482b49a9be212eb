/*
 * Listens to the Unity interstitial for the first lifeline. Only completion acts, calling
 * activateLifeLine, the user toast and adsLoadReq; failures are just logged, and start and click
 * events are ignored.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.util.Log
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class LifeLine1UnityShowListener internal constructor(private val activity: MlyQuestionActivity) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
        Log.e("full ads", "onUnityAdsShowFailure:$error")
    }

    override fun onUnityAdsShowStart(placementId: String) {

    }

    override fun onUnityAdsShowClick(placementId: String) {

    }

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        // The completion state is not checked, so a skipped ad runs this same sequence.
        activity.activateLifeLine()
        activity.showToastToUser()
        activity.adsLoadReq()
        Log.e("full ads", "unity Interstitial dismiss")
    }
}
