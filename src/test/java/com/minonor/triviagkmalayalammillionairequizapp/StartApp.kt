package com.minonor.triviagkmalayalammillionairequizapp

import com.minonor.triviagkmalayalammillionairequizapp.util.MlyConstantAds
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not part of the test run): starts the app from its launcher under
 * Robolectric, with only the host's part done here, idles through the splash and prints what it sees.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test fun start() {
        AppHost.start()
        try {
            val menu = AppHost.mainMenu()
            println("Ad setup read from the quiz server: ad_full=${MlyConstantAds.mobAdsID} applovin_full=${MlyConstantAds.applovinAdsID} " +
                "unityID=${MlyConstantAds.unityAdsID} zeroIndex=${MlyConstantAds.zeroIndex} firstIndex=${MlyConstantAds.firstIndex} secondIndex=${MlyConstantAds.secondIndex}")
            println("In front: ${menu.javaClass.simpleName} (${menu.title})")
        } finally {
            AppHost.stop()
        }
    }
}
