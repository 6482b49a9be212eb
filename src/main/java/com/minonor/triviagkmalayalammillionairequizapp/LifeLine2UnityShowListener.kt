/*
 * Listens to the Unity interstitial for the fifty-fifty lifeline. On completion it follows the
 * AdMob dismissal path except for clearing mInterstitialAd; a show failure is only logged, and the
 * lifeline stays locked.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.util.Log
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class LifeLine2UnityShowListener internal constructor(private val activity: MlyQuestionActivity): IUnityAdsShowListener {
    /**
     * The completion state is not checked, so a skipped ad still unlocks the lifeline.
     */
    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        activity.circleTimer!!.pauseTimer()
        activity.lifeLineFiftyFiftyAvailable = true
        activity.showToastToUser()
        activity.adsLoadReq()
    }

    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
        Log.e("Unity", "onUnityAdsShowFailure:$error")
    }

    override fun onUnityAdsShowStart(placementId: String) {

    }

    override fun onUnityAdsShowClick(placementId: String) {

    }

}
