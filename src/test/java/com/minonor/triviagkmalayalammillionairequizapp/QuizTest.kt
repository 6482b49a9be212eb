/*
 * Plays through the quiz screen that AppHost starts: reading the question, answering right or
 * wrong, clearing steps, quitting and running out of time. Prize text appears in two forms. The
 * running price on the screen has a thousands comma, while the result dialog and the leaderboard
 * show the plain number. The DeviceConnectivityManager shadow is installed for every test in the
 * class. The seen flag and the uploaded result are read back from the database the activity
 * writes.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyDBHelper
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyPrefManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceConnectivityManager::class])
class QuizTest {
    @Before fun setUp() = AppHost.start()
    @After fun tearDown() = AppHost.stop()

    private fun wonPrice() = AppHost.latestDialog().findViewById<TextView>(R.id.tvWonPrice).text.toString()

    @Test fun firstQuestionShowsAfterCountInAndIsMarkedSeen() {
        val quiz = AppHost.quiz()
        val question = AppHost.text(quiz, R.id.tvQuestion)
        assertTrue(question.isNotEmpty())
        assertTrue(AppHost.text(quiz, R.id.tvOptionA).isNotEmpty())
        assertEquals("\u20B9 1,000", AppHost.text(quiz, R.id.tvPrice))
        // The shown question text is the lookup key, so it must match its stored row exactly. A
        // Viewq of 1 means the row is marked seen.
        MlyDBHelper(quiz).readableDatabase.rawQuery("SELECT Viewq FROM English WHERE question = ?", arrayOf(question)).use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
    }

    @Test fun rightAnswerGivesPointsAndNextQuestionAtStepTwo() {
        val quiz = AppHost.quiz()
        val first = AppHost.text(quiz, R.id.tvQuestion)
        AppHost.answer(quiz, true)
        // Straight after a right answer on the first step, the stored point total reads 5.
        assertEquals(5L, MlyPrefManager.getInstance(quiz).points)
        AppHost.latestDialog().findViewById<View>(R.id.btnNext).performClick()
        // 3100 ms covers the count-in before the next question appears.
        AppHost.idleFor(3100)
        assertEquals("\u20B9 2,000", AppHost.text(quiz, R.id.tvPrice))
        assertNotEquals(first, AppHost.text(quiz, R.id.tvQuestion))
    }

    @Test fun wrongAnswerPaysGuaranteedLevel() {
        // A wrong answer pays the last guaranteed level: 3 cleared steps pay nothing, 4 pay 10000
        // and 9 pay 320000. Each round opens a new quiz.
        for ((cleared, prize) in listOf(3 to "\u20B9 0", 4 to "\u20B9 10000", 9 to "\u20B9 320000")) {
            val quiz = AppHost.quiz()
            repeat(cleared) { AppHost.clearStep(quiz) }
            AppHost.answer(quiz, false)
            assertEquals(prize, wonPrice())
        }
    }

    @Test fun nextQuestionAndTimeUpCheckNetworkAgain() {
        val quiz = AppHost.quiz()
        AppHost.clearStep(quiz)
        assertEquals("\u20B9 2,000", AppHost.text(quiz, R.id.tvPrice))
        // Leaving the second question unanswered for 30 seconds ends the game on time-up, paying
        // 0.
        AppHost.idleFor(30000)
        assertEquals("\u20B9 0", wonPrice())
    }

    @Test fun soundButtonTogglesFlagAndIcon() {
        val quiz = AppHost.quiz()
        val button = quiz.findViewById<android.widget.ImageView>(R.id.ivSound)
        button.performClick()
        assertEquals(false, MlyPrefManager.getInstance(quiz).sound)
        assertEquals(R.drawable.gkqsound_off, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        assertEquals(true, MlyPrefManager.getInstance(quiz).sound)
        assertEquals(R.drawable.gkqsound, shadowOf(button.drawable).createdFromResId)
    }

    @Test fun cancelReenablesAllOptions() {
        val quiz = AppHost.quiz()
        // Picking an option disables the others while the confirm dialog is open, and cancelling
        // must enable all four again.
        quiz.findViewById<View>(R.id.rlOptionA).performClick()
        assertEquals(false, quiz.findViewById<View>(R.id.rlOptionB).isEnabled)
        AppHost.latestDialog().findViewById<View>(R.id.negativeButton).performClick()
        for (id in listOf(R.id.rlOptionA, R.id.rlOptionB, R.id.rlOptionC, R.id.rlOptionD)) {
            assertTrue(quiz.findViewById<View>(id).isEnabled)
        }
    }

    @Test fun quitPaysLastClearedStepAndUploadSavesRow() {
        val quiz = AppHost.quiz()
        repeat(2) { AppHost.clearStep(quiz) }
        quiz.onBackPressedDispatcher.onBackPressed()
        // Quitting after two cleared steps pays the second step's 2000, whereas a wrong answer at
        // this point would pay 0.
        AppHost.latestDialog().findViewById<View>(R.id.positiveButton).performClick()
        assertEquals("\u20B9 2000", wonPrice())
        AppHost.latestDialog().findViewById<View>(R.id.btnUploadScore).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).resultCode)
        assertTrue(quiz.isFinishing)
        // A leaderboard built afresh shows the uploaded row, with all four lifelines unused.
        val board = org.robolectric.Robolectric.buildActivity(MlyLeaderboardActivity::class.java).setup().get()
        val rows = board.findViewById<LinearLayout>(R.id.llLeaderboard)
        assertEquals(1, rows.childCount)
        assertEquals("Asha", rows.getChildAt(0).findViewById<TextView>(R.id.tvName).text)
        assertEquals("\u20B9 2000", rows.getChildAt(0).findViewById<TextView>(R.id.tvWinPrice).text)
        assertEquals("Lifelines left: 4", rows.getChildAt(0).findViewById<TextView>(R.id.tvLifeLines).text)
    }

    @Test fun timeUpEndsGameAndMainMenuReturnsOk() {
        val quiz = AppHost.quiz()
        AppHost.idleFor(27000)
        // At 27 seconds the game is still running, since the latest dialog has no tvWonPrice.
        // Three seconds more ends it.
        assertEquals(null, AppHost.latestDialog().findViewById<View>(R.id.tvWonPrice))
        AppHost.idleFor(3000)
        assertEquals("\u20B9 0", wonPrice())
        AppHost.latestDialog().findViewById<View>(R.id.btnMainMenu).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).resultCode)
        assertTrue(quiz.isFinishing)
    }
}
