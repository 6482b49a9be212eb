package com.minonor.triviagkmalayalammillionairequizapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the privacy policy text (R.string.privacy_policy) in a scrolling view.
 */
class MlyPrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mlyactivity_privacy)
    }
}
