package com.minonor.triviagkmalayalammillionairequizapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.games.LeaderboardsClient
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyConstantAds
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyDBHelper
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyPrefManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The host's part of a run under Robolectric: the quiz server stand-in (stubs/server) on 127.0.0.1
 * with quiz.server.url pointed at it, the device's network, clip info for MediaPlayer, and the
 * launcher start. Everything else runs through the app's own code.
 */
object AppHost {
    private const val APP_PATH = "/mobile_app/android/QuizApps/Malayalam/"
    private var server: MockWebServer? = null

    /** Serves the stub setup file, changed by [edit], and resets what the stand-ins remember. */
    fun start(edit: (String) -> String = { it }) {
        stop()
        val body = edit(File("stubs/server/MalayalamGK2023.json").readText())
        server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    if (request.path == APP_PATH + "MalayalamGK2023.php") MockResponse().setBody(body)
                    else MockResponse().setResponseCode(404)
            }
            start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        }
        System.setProperty("quiz.server.url", server!!.url(APP_PATH).toString())
        MlyConstantAds.apply { mobAdsID = ""; applovinAdsID = ""; unityAdsID = ""; zeroIndex = ""; firstIndex = ""; secondIndex = "" }
        GoogleSignIn.signInForTesting(null)
        LeaderboardsClient.submittedScores.clear()
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(300, 0) }
        setNetwork(true)
    }

    fun stop() {
        server?.shutdown()
        server = null
        System.clearProperty("quiz.server.url")
    }

    fun setNetwork(up: Boolean) {
        val cm = RuntimeEnvironment.getApplication()
            .getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (up) shadowOf(caps).apply {
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Idles the main looper until [done], giving background threads real time to answer. */
    fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The launcher's activity, started as a user starts the app. */
    fun launch(): MlySplashScreen {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MlySplashScreen::class.java, intent).setup().get()
    }

    /** The next intent [from] started for [type], skipping others; null if none. */
    fun started(from: Activity, type: Class<*>): Intent? {
        var intent: Intent? = shadowOf(from).nextStartedActivity
        while (intent != null && intent.component?.className != type.name) intent = shadowOf(from).nextStartedActivity
        return intent
    }

    /** Idles until [from] has started an activity of [type]; its intent. */
    fun awaitStarted(from: Activity, type: Class<*>): Intent {
        var intent: Intent? = null
        idleUntil { intent = started(from, type); intent != null }
        return intent!!
    }

    /** The activity that [from] started next of [type], created and resumed. */
    fun <T : Activity> follow(from: Activity, type: Class<T>, wait: Boolean = false): T {
        val intent = if (wait) awaitStarted(from, type) else started(from, type)!!
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Splash to main menu, with the ad setup read from the stub server. */
    fun mainMenu(): MlyMainActivity {
        val splash = launch()
        idleFor(2100)
        idleUntil { MlyConstantAds.zeroIndex.isNotEmpty() }
        return follow(splash, MlyMainActivity::class.java)
    }

    /** Main menu, Play (the name already set), and the quiz on its first question. */
    fun quiz(): MlyQuestionActivity {
        val menu = mainMenu()
        MlyPrefManager.getInstance(menu).userName = "Asha"
        menu.findViewById<View>(R.id.btnPlay).performClick()
        val quiz = follow(menu, MlyQuestionActivity::class.java, wait = true)
        idleFor(3100)
        return quiz
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** The letter of the right option for the question on screen, from the bundled database. */
    fun rightLetter(quiz: MlyQuestionActivity): String {
        MlyDBHelper(quiz).readableDatabase.rawQuery(
            "SELECT Answer FROM English WHERE question = ?", arrayOf(text(quiz, R.id.tvQuestion))
        ).use { it.moveToFirst(); return it.getString(0) }
    }

    fun optionId(letter: String) = mapOf("A" to R.id.rlOptionA, "B" to R.id.rlOptionB, "C" to R.id.rlOptionC, "D" to R.id.rlOptionD)[letter]!!

    /** Taps an option, confirms it and lets the reveal run; a right answer leaves the Next dialog. */
    fun answer(quiz: MlyQuestionActivity, right: Boolean) {
        val letter = rightLetter(quiz)
        val pick = if (right) letter else listOf("A", "B", "C", "D").first { it != letter }
        quiz.findViewById<View>(optionId(pick)).performClick()
        latestDialog().findViewById<View>(R.id.positiveButton).performClick()
        idleFor(2800)
    }

    /** Answers right and goes on to the next question. */
    fun clearStep(quiz: MlyQuestionActivity) {
        answer(quiz, true)
        latestDialog().findViewById<View>(R.id.btnNext).performClick()
        idleFor(3100)
    }
}

/** As on a device, a callback that is registered already is refused. */
@Implements(ConnectivityManager::class)
class DeviceConnectivityManager : ShadowConnectivityManager() {
    @Implementation
    override fun registerDefaultNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        require(networkCallback !in networkCallbacks) { "NetworkCallback was already registered" }
        super.registerDefaultNetworkCallback(networkCallback)
    }
}
