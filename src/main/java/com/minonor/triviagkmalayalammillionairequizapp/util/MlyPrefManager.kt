package com.minonor.triviagkmalayalammillionairequizapp.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The player's settings and points, kept in SharedPreferences so they outlive a restart.
 */
class MlyPrefManager private constructor(private val appContext: Context) {
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences("MlyPrefManager", Context.MODE_PRIVATE)

    var sound: Boolean
        get() = preferences.getBoolean("sound", true)
        set(value) = preferences.edit().putBoolean("sound", value).apply()

    /**
     * "Kbc Player" until the player enters a name; the main menu asks for one while it reads that.
     */
    var userName: String
        get() = preferences.getString("userName", "Kbc Player")!!
        set(value) = preferences.edit().putString("userName", value).apply()

    var language: String
        get() = preferences.getString("language", MlyLanguage.ENGLISH)!!
        set(value) = preferences.edit().putString("language", value).apply()

    /**
     * A Long, as Play Games takes the score.
     */
    var points: Long
        get() = preferences.getLong("points", 0L)
        set(value) = preferences.edit().putLong("points", value).apply()

    fun addPoint(point: Int) {
        points += point
    }

    fun setRattingDoneByUser() {
        preferences.edit().putBoolean("rattingDone", true).apply()
    }

    companion object {
        @Volatile
        private var instance: MlyPrefManager? = null

        /**
         * One instance per application; a new application (as each test has) gets its own.
         */
        @Synchronized
        fun getInstance(context: Context): MlyPrefManager {
            val current = instance
            if (current != null && current.appContext === context.applicationContext) return current
            return MlyPrefManager(context.applicationContext).also { instance = it }
        }
    }
}
