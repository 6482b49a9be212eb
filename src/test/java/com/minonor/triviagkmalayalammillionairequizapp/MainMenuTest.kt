/*
 * Drives the main menu that AppHost brings up after the splash, one button per test, and checks
 * what each tap starts or stores. Started activities come from Robolectric's shadow queue, dialogs
 * come from the latest one shown, and stored choices come from MlyPrefManager. The name and
 * language stored there reach the quiz as intent extras. Sign-in state is set through
 * GoogleSignIn.signInForTesting, and score submission is counted through
 * LeaderboardsClient.submittedScores. The leaderboard screen is fed rows written directly with
 * MlyDBHelper.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.LeaderboardsClient
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyDBHelper
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyPrefManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private lateinit var menu: MlyMainActivity

    @Before fun setUp() {
        AppHost.start()
    }
    @After fun tearDown() = AppHost.stop()

    private fun click(id: Int) = menu.findViewById<View>(id).performClick()

    @Test fun playAsksForNameOnceThenOpensQuiz() {
        menu = AppHost.mainMenu()
        click(R.id.btnPlay)
        // The name prompt only shows after the looper has run, so the test waits for a dialog that
        // holds etUserName.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etUserName) != null }
        val prompt = AppHost.latestDialog()
        prompt.findViewById<View>(R.id.positiveButton).performClick()
        // An empty name sets the field error and keeps the prompt open instead of starting the
        // quiz.
        assertEquals("Empty name...", prompt.findViewById<EditText>(R.id.etUserName).error)
        assertTrue(prompt.isShowing)
        prompt.findViewById<EditText>(R.id.etUserName).setText("Asha")
        prompt.findViewById<View>(R.id.positiveButton).performClick()
        val first = AppHost.started(menu, MlyQuestionActivity::class.java)!!
        // With no language chosen yet, the quiz is started for English.
        assertEquals("English", first.getStringExtra("Language"))
        assertEquals("Asha", first.getStringExtra("userName"))
        assertEquals("Asha", MlyPrefManager.getInstance(menu).userName)
        // Now that the name is stored, a second play tap skips the prompt and starts the quiz with
        // the saved name.
        click(R.id.btnPlay)
        assertEquals("Asha", AppHost.awaitStarted(menu, MlyQuestionActivity::class.java).getStringExtra("userName"))
    }

    @Test fun playOfflineShowsNoInternetSheet() {
        menu = AppHost.mainMenu()
        // AppHost.stop leaves the menu without its host. The play tap must then show the sheet
        // tagged "Dialog" and start no quiz.
        AppHost.stop()
        click(R.id.btnPlay)
        AppHost.idleUntil { menu.supportFragmentManager.findFragmentByTag("Dialog") != null }
        assertNull(AppHost.started(menu, MlyQuestionActivity::class.java))
    }

    @Test fun languageChoicePersistsAndReachesQuiz() {
        menu = AppHost.mainMenu()
        MlyPrefManager.getInstance(menu).userName = "Asha"
        click(R.id.btnLanguage)
        // Tapping ivHindi stores Malayalam, as both the toast and MlyPrefManager show, and the
        // next play carries that language to the quiz.
        AppHost.latestDialog().findViewById<View>(R.id.ivHindi).performClick()
        assertEquals("Malayalam language is selected", ShadowToast.getTextOfLatestToast())
        assertEquals("Malayalam", MlyPrefManager.getInstance(menu).language)
        click(R.id.btnPlay)
        assertEquals("Malayalam", AppHost.awaitStarted(menu, MlyQuestionActivity::class.java).getStringExtra("Language"))
    }

    @Test fun soundTogglesFlagAndIcon() {
        menu = AppHost.mainMenu()
        val button = menu.findViewById<ImageView>(R.id.btnSound)
        // createdFromResId tells which drawable resource the button holds, so the icon check does
        // not depend on comparing bitmaps.
        assertEquals(R.drawable.gkqsound, shadowOf(button.drawable).createdFromResId)
        click(R.id.btnSound)
        assertFalse(MlyPrefManager.getInstance(menu).sound)
        assertEquals(R.drawable.gkqsound_off, shadowOf(button.drawable).createdFromResId)
        click(R.id.btnSound)
        assertTrue(MlyPrefManager.getInstance(menu).sound)
        assertEquals(R.drawable.gkqsound, shadowOf(button.drawable).createdFromResId)
    }

    @Test fun shareStartsChooserWithDownloadText() {
        menu = AppHost.mainMenu()
        click(R.id.btnShare)
        val chooser = started(Intent.ACTION_CHOOSER)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Download GK Malayalam Quiz App At:"))
    }

    /**
     * Skips started intents until one has the wanted action, because the menu may have started
     * others first. Once the queue is empty, nextStartedActivity gives null and reading its action
     * throws.
     */
    private fun started(action: String): Intent {
        var intent = shadowOf(menu).nextStartedActivity
        while (intent.action != action) intent = shadowOf(menu).nextStartedActivity
        return intent
    }

    @Test fun rateUsFallsBackToWebPageWithoutStoreApp() {
        menu = AppHost.mainMenu()
        // With checkActivities on, Robolectric fails startActivity for any intent that no activity
        // resolves. That makes the store intent fail, so only the web page registered below can
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + menu.packageName))
        shadowOf(menu.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        click(R.id.btnRateUs)
        assertEquals(web.data, started(Intent.ACTION_VIEW).data)
    }

    @Test fun backShowsRatingDialogAndExitFinishes() {
        menu = AppHost.mainMenu()
        // Back does not finish the menu at once; it opens a rating dialog, and that dialog's
        // negative button exits.
        menu.onBackPressedDispatcher.onBackPressed()
        val dialog = AppHost.latestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(menu.isFinishing)
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling runs the posted work, so the finish call takes effect before isFinishing is
        // checked.
        AppHost.idleFor(0)
        assertTrue(menu.isFinishing)
    }

    @Test fun playGamesSignsInOrShowsLeaderboard() {
        menu = AppHost.mainMenu()
        // With no signed-in account, opening the menu already starts an activity for result with
        // code 9001, and the achievements button starts it again.
        assertEquals(9001, shadowOf(menu).nextStartedActivityForResult.requestCode)
        click(R.id.btnAchivement)
        assertEquals(9001, shadowOf(menu).nextStartedActivityForResult.requestCode)

        // After sign-in, a newly opened menu submits one score. The same button then starts code
        // 9004, carrying the app's leaderboard id.
        GoogleSignIn.signInForTesting(GoogleSignInAccount("asha@example.com"))
        menu = AppHost.mainMenu()
        assertEquals(1, LeaderboardsClient.submittedScores.size)
        click(R.id.btnAchivement)
        AppHost.idleFor(100)
        val result = shadowOf(menu).nextStartedActivityForResult
        assertEquals(9004, result.requestCode)
        assertEquals(menu.getString(R.string.leaderboard_id), result.intent.getStringExtra("leaderboardId"))
    }

    @Test fun leaderboardListsSavedRowsHighestPrizeFirst() {
        menu = AppHost.mainMenu()
        val db = MlyDBHelper(menu)
        // High is inserted second but must be listed first, so the board orders rows by prize
        // rather than by insertion.
        for ((name, prize) in listOf("Low" to 10000, "High" to 320000)) {
            db.addUserData(ContentValues().apply {
                put("name", name); put("winprice", prize); put("lan", "English"); put("createdAt", "01/01/2026 9:00 AM")
                put("audiencepoll", 1); put("fiftyfifty", 0); put("phonefriend", 1); put("swap", 0)
            })
        }
        click(R.id.btnLeaderbord)
        val board = AppHost.follow(menu, MlyLeaderboardActivity::class.java)
        val rows = board.findViewById<LinearLayout>(R.id.llLeaderboard)
        assertEquals(2, rows.childCount)
        val top = rows.getChildAt(0)
        assertEquals("High", top.findViewById<TextView>(R.id.tvName).text)
        // The board shows the plain number with no thousands comma, unlike the price on the quiz
        // screen.
        assertEquals("\u20B9 320000", top.findViewById<TextView>(R.id.tvWinPrice).text)
        // High's flags are 1, 0, 1 and 0, which leave 2 lifelines.
        assertEquals("Lifelines left: 2", top.findViewById<TextView>(R.id.tvLifeLines).text)
        assertEquals("Low", rows.getChildAt(1).findViewById<TextView>(R.id.tvName).text)
    }

    @Test fun privacyScreenShowsPolicy() {
        menu = AppHost.mainMenu()
        click(R.id.btnPrivacyPolicy)
        val privacy = AppHost.follow(menu, MlyPrivacyActivity::class.java)
        assertEquals(menu.getString(R.string.privacy_policy), AppHost.text(privacy, R.id.tvPrivacy))
    }
}
