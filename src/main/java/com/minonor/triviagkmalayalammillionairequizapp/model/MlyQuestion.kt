package com.minonor.triviagkmalayalammillionairequizapp.model

import android.util.Log

/**
 * One quiz question as MlyDBHelper reads it; ans holds the letter ("A" to "D") of the right option.
 */
class MlyQuestion {
    var id: Int = 0
    var question: String? = null
    var ans: String? = null
    var optionA: String? = null
    var optionB: String? = null
    var optionC: String? = null
    var optionD: String? = null

    fun prityPrint() {
        Log.e("MlyQuestion", "id: $id question: $question A: $optionA B: $optionB C: $optionC D: $optionD ans: $ans")
    }
}
