/*
 * Holds ad IDs and an update flag in one shared, mutable object reached through the companion's
 * singleton. Every field starts empty or false.
 */
package com.minonor.triviagkmalayalammillionairequizapp.util

class MlyAdsId private constructor() {
    var isUpdateAvailable = false
    var googleAdMobeAppId: String? = ""
    var googleAdMobeInterstitialId: String? =""
    var fbInterstitialAdId: String? = ""
    var unityAppId: String? = ""
    var maxInterstitialAdId: String? = ""
    var admob_OnOff: String? = ""
    companion object {
        var singleton : MlyAdsId = MlyAdsId()
    }

}
