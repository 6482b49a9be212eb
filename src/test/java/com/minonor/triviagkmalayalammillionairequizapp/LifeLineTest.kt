/*
 * Exercises the four quiz lifelines and the ad that unlocks each one, on the quiz screen that
 * AppHost starts. Each test first waits until the ad waterfall reports a given network in
 * selectAds. It then taps a lifeline, confirms the ad dialog and idles the main looper so the
 * stubbed ad can play and grant the reward. An option counts as removed when its text reads "-",
 * and the right answer comes from AppHost.rightLetter. Editing the server reply before start lets
 * a test blank ad ids, either to force a fallback or to leave no ad at all.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.view.View
import android.widget.TextView
import com.minonor.triviagkmalayalammillionairequizapp.view.MlyAudiencePoll
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LifeLineTest {
    private lateinit var quiz: MlyQuestionActivity
    private val letters = listOf("A", "B", "C", "D")
    private val optionTexts = listOf(R.id.tvOptionA, R.id.tvOptionB, R.id.tvOptionC, R.id.tvOptionD)

    @After fun tearDown() = AppHost.stop()

    /** The quiz on its first question once the waterfall has loaded an ad from [network]. */
    private fun quizWithAd(network: Int, edit: (String) -> String = { it }) {
        AppHost.start(edit)
        quiz = AppHost.quiz()
        // Runs the looper until selectAds equals network, so no lifeline is tapped before that
        // network's ad has loaded.
        AppHost.idleUntil { quiz.selectAds == network }
    }

    /** Taps a lifeline, confirms the ad and lets it play. */
    private fun use(lifeline: Int) {
        quiz.findViewById<View>(lifeline).performClick()
        AppHost.latestDialog().findViewById<View>(R.id.positiveButton).performClick()
        // 200 ms of idle time lets the stubbed ad post its callbacks to the main looper before the
        // test reads the result.
        AppHost.idleFor(200)
    }

    /**
     * The fifty-fifty lifeline writes "-" over each removed option, so these are the letters it
     * took away.
     */
    private fun blanked() = letters.filterIndexed { i, _ -> AppHost.text(quiz, optionTexts[i]) == "-" }

    @Test fun audiencePollFavoursRightAnswerAndTimerRunsAfterClose() {
        quizWithAd(1)
        use(R.id.ivAudiencePoll)
        // 1800 ms gives the poll dialog time to fill in before the shares are read and the close
        // button is checked.
        AppHost.idleFor(1800)
        val dialog = AppHost.latestDialog()
        val shares = dialog.findViewById<MlyAudiencePoll>(R.id.audiencePoll).shares
        assertEquals(100, shares.sum())
        // The largest share must sit at the right letter's index; for example, a right answer of C
        // means index 2.
        assertEquals(letters.indexOf(AppHost.rightLetter(quiz)), shares.indices.maxBy { shares[it] })
        assertTrue(dialog.findViewById<View>(R.id.ivClose).isEnabled)
        dialog.findViewById<View>(R.id.ivClose).performClick()
        // 31 seconds after the poll closes exceeds the 30-second answer time seen in QuizTest, so
        // the time-up result dialog shows only if the timer ran again.
        AppHost.idleFor(31000)
        assertTrue(AppHost.latestDialog().findViewById<View>(R.id.tvWonPrice) != null)
    }

    @Test fun phoneFriendTellsTheAnswer() {
        quizWithAd(1)
        val letter = AppHost.rightLetter(quiz)
        use(R.id.ivPhoneFriend)
        AppHost.idleFor(3000)
        val option = AppHost.text(quiz, optionTexts[letters.indexOf(letter)])
        assertEquals("Connected\nAns is $letter : $option", AppHost.latestDialog().findViewById<TextView>(R.id.tvStatus).text.toString())
    }

    @Test fun fiftyFiftyBlanksTwoWrongOptionsOnceOnly() {
        quizWithAd(1)
        val letter = AppHost.rightLetter(quiz)
        use(R.id.ivFiftyFifty)
        assertEquals(2, blanked().size)
        assertTrue(letter !in blanked())
        for (i in letters.indices) {
            // Each option row is enabled exactly when its text was not blanked.
            assertEquals(letters[i] !in blanked(), quiz.findViewById<View>(AppHost.optionId(letters[i])).isEnabled)
        }
        // A second tap opens no ad dialog; the used lifeline only shows a toast.
        quiz.findViewById<View>(R.id.ivFiftyFifty).performClick()
        assertEquals("This Lifeline is Already used...", ShadowToast.getTextOfLatestToast())
    }

    @Test fun swapShowsAnotherQuestionAtSameStep() {
        quizWithAd(1)
        val first = AppHost.text(quiz, R.id.tvQuestion)
        use(R.id.ivSwipe)
        AppHost.idleFor(3100)
        assertNotEquals(first, AppHost.text(quiz, R.id.tvQuestion))
        // The question text changes while the prize stays at the first step's amount.
        assertEquals("\u20B9 1,000", AppHost.text(quiz, R.id.tvPrice))
    }

    @Test fun noAdsLoadedShowsNoAdsDialog() {
        // Every quoted id starting with stub- in the server reply becomes an empty string, so no
        // network can load and the test waits for selectAds to be 0.
        quizWithAd(0) { it.replace(Regex("\"stub-[a-z-]+\""), "\"\"") }
        quiz.findViewById<View>(R.id.ivAudiencePoll).performClick()
        val message = AppHost.latestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message.startsWith("No Ads available"))
    }

    @Test fun failedAdMobLoadFallsToUnityWhichGrantsTheLifeline() {
        // Only the AdMob interstitial id is emptied, so that load fails and the waterfall has to
        // move on until selectAds reaches 3.
        quizWithAd(3) { it.replace("stub-admob-interstitial", "") }
        use(R.id.ivFiftyFifty)
        assertEquals(2, blanked().size)
        assertTrue(AppHost.rightLetter(quiz) !in blanked())
    }
}
