package com.minonor.triviagkmalayalammillionairequizapp

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyDBHelper

/**
 * Lists the saved results in the order MlyDBHelper returns them, highest prize first.
 */
class MlyLeaderboardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mlyactivity_leaderboard)
        val llLeaderboard = findViewById<LinearLayout>(R.id.llLeaderboard)
        val users = MlyDBHelper(this).getLeaderbordUsersData()
        findViewById<View>(R.id.tvEmpty).visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
        for (user in users) {
            val row = layoutInflater.inflate(R.layout.mlyitem_leaderboard, llLeaderboard, false)
            row.findViewById<TextView>(R.id.tvName).text = user.userName
            row.findViewById<TextView>(R.id.tvWinPrice).text = "\u20B9 " + user.winPrice
            row.findViewById<TextView>(R.id.tvDate).text = user.createdAt
            row.findViewById<TextView>(R.id.tvLanguage).text = user.language
            // The lifeline columns hold 1 for a lifeline left unused, so this counts those left.
            row.findViewById<TextView>(R.id.tvLifeLines).text = getString(R.string.leaderboard_lifelines, user.countLifeLines())
            llLeaderboard.addView(row)
        }
    }
}
