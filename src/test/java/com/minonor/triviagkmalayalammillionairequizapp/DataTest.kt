/*
 * Tests the quiz database helper and the Volley holder under Robolectric, using the test
 * application as context. The question tests count rows directly in SQL, draw that many questions
 * through getQuestion while marking each one seen with questionReaded, and then draw once more.
 * That extra draw shows that an exhausted pool clears its Viewq flags and starts over. The result
 * test writes rows with addUserData and reads them back by top prize, by id and as the leaderboard
 * list, then deletes them all.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.content.ContentValues
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyDBHelper
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyVolleySingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Counts rows of the Malayalam table flagged seen (Viewq = 1) that also match where. The text
     * is pasted into the SQL as it stands, so callers pass only fixed conditions, such as "1 = 1"
     * for the whole table.
     */
    private fun seenCount(db: MlyDBHelper, where: String) =
        db.readableDatabase.rawQuery("SELECT COUNT(*) FROM Malayalam WHERE Viewq = 1 AND $where", null).use { it.moveToFirst(); it.getInt(0) }

    @Test fun questionsByLevelAreUnseenUntilTheCycleResets() {
        val db = MlyDBHelper(app)
        val total = db.readableDatabase.rawQuery("SELECT COUNT(*) FROM Malayalam WHERE Level = 2", null).use { it.moveToFirst(); it.getInt(0) }
        // Drawing exactly total questions, each marked seen straight away, must give total
        // distinct ids, so no question repeats within one cycle.
        val ids = (1..total).map { db.getQuestion("Malayalam", "2").id.also { id -> assertTrue(db.questionReaded(id, "Malayalam")) } }
        assertEquals(total, ids.toSet().size)
        assertEquals(total, seenCount(db, "Level = 2"))
        // The level 2 pool is now exhausted, yet this extra draw must still return one of its
        // questions and leave no Viewq flag set in that level.
        val next = db.getQuestion("Malayalam", "2")
        assertTrue(next.id in ids)
        assertEquals(0, seenCount(db, "Level = 2"))
        assertTrue(next.optionA!!.isNotEmpty() && next.ans in listOf("A", "B", "C", "D"))
    }

    @Test fun questionsOfALanguageCycleOverTheWholeTable() {
        val db = MlyDBHelper(app)
        val total = db.readableDatabase.rawQuery("SELECT COUNT(*) FROM Malayalam", null).use { it.moveToFirst(); it.getInt(0) }
        val ids = (1..total).map { db.getQuestion("Malayalam").id.also { id -> db.questionReaded(id, "Malayalam") } }
        assertEquals(total, ids.toSet().size)
        db.getQuestion("Malayalam")
        assertEquals(0, seenCount(db, "1 = 1"))
    }

    @Test fun savedResultsByPrizeAndIdThenDeleted() {
        val db = MlyDBHelper(app)
        assertNull(db.getMaxPriceUser())
        // The highest prize belongs to the second row inserted, so it is neither the first nor the
        // last row.
        for ((name, prize) in listOf("Asha" to 40000, "Biju" to 1250000, "Cini" to 5000)) {
            db.addUserData(ContentValues().apply {
                put("name", name); put("winprice", prize); put("lan", "Malayalam"); put("createdAt", "01/01/2026 9:00 AM")
                put("audiencepoll", 1); put("fiftyfifty", 1); put("phonefriend", 0); put("swap", 1)
            })
        }
        // A fresh helper finds the rows the first helper wrote, so the saved results do not depend
        // on the instance that stored them.
        assertEquals("Biju", MlyDBHelper(app).getMaxPriceUser()!!.userName)
        // Cini is both the last row inserted and the lowest prize, so she ends the list.
        val cini = db.getLeaderbordUsersData().last()
        assertEquals("Cini", cini.userName)
        // Cini's flags are 1, 1, 0 and 1, so countLifeLines gives 3. Id 999 matches no saved row
        // and gives null.
        assertEquals(3, db.getMaxPriceUser(cini.id)!!.countLifeLines())
        assertNull(db.getMaxPriceUser(999))
        db.deleteUserData()
        assertTrue(db.getLeaderbordUsersData().isEmpty())
    }

    @Test fun volleyHasOneRequestQueue() {
        assertSame(MlyVolleySingleton.getInstance(app).requestQueue, MlyVolleySingleton.getInstance(app).requestQueue)
    }
}
