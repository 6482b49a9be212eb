/*
 * Checks start-up from the launcher. With a network, the app ends on the main menu after ad ids
 * and the network order are read from the quiz server reply and Unity Ads is initialized. Without
 * a network, only the no-internet sheet shows, and it stays until Retry succeeds. The last test
 * points the connection check at a port that was just closed and expects a false answer.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import com.minonor.triviagkmalayalammillionairequizapp.bottomsheet.MlyInternetBottomSheetDialog
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyConstantAds
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyquizInternetConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before fun setUp() = AppHost.start()
    @After fun tearDown() = AppHost.stop()

    @Test fun launcherOpensMainMenuWithAdSetupFromServer() {
        val menu = AppHost.mainMenu()
        assertEquals("stub-admob-interstitial", MlyConstantAds.mobAdsID)
        assertEquals("stub-applovin-interstitial", MlyConstantAds.applovinAdsID)
        assertEquals("stub-unity-game", MlyConstantAds.unityAdsID)
        assertEquals(listOf("1", "3", "2"), listOf(MlyConstantAds.zeroIndex, MlyConstantAds.firstIndex, MlyConstantAds.secondIndex))
        assertTrue(com.unity3d.ads.UnityAds.isInitialized())
        assertFalse(menu.isFinishing)
    }

    @Test fun offlineStartShowsNoInternetSheetOnly() {
        AppHost.setNetwork(false)
        val splash = AppHost.launch()
        // Three seconds of idle time lets the splash run its check and show the sheet.
        AppHost.idleFor(3000)
        val sheet = splash.supportFragmentManager.findFragmentByTag("Dialog")
        assertTrue(sheet is MlyInternetBottomSheetDialog)
        assertFalse((sheet as MlyInternetBottomSheetDialog).isCancelable)
        // Nothing may be started while the device is offline.
        assertNull(shadowOf(splash).nextStartedActivity)
        AppHost.setNetwork(true)
        sheet.requireView().findViewById<android.view.View>(R.id.btnRetry).performClick()
        AppHost.idleFor(2100)
        // Retry reruns the check. A filled ad order shows that the server reply arrived, after
        // which the sheet must be gone.
        AppHost.idleUntil { MlyConstantAds.zeroIndex.isNotEmpty() }
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    @Test fun connectionCheckAnswersFalseForClosedPort() {
        // Binding port 0 picks a free port, and use closes it again, so nothing is listening
        // there.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("quiz.server.url", "http://127.0.0.1:$port/")
        var answer: Boolean? = null
        // Creating the object starts the check, and OnComplete receives its result later, while
        // the looper idles.
        object : MlyquizInternetConnection() {
            override fun OnComplete(isNetworkAvailable: Boolean) { answer = isNetworkAvailable }
        }
        AppHost.idleUntil { answer != null }
        assertEquals(false, answer)
    }
}
