/*
 * Runs the quiz app's home menu. On creation it hides the status bar and starts the ads-consent
 * flow. It then tries Google sign-in (submitting the stored points once an account is cached),
 * loads the saved language and wires each menu button to its action. Play first checks the
 * internet connection, may ask for a player name, then opens the question screen with language and
 * name extras. The sound flag lives in MlyPrefManager, while the single mediaPlayer field holds
 * the welcome clip: it is started on launch, on toggling sound on and on a successful quiz return,
 * and released in onPause. Back and Exit both lead to the rating dialog, whose Exit button
 * finishes the task's activities.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.games.Games
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.minonor.triviagkmalayalammillionairequizapp.bottomsheet.MlyInternetBottomSheetDialog
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyDBHelper
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyLanguage
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyPrefManager
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyquizInternetConnection

import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

class MlyMainActivity : AppCompatActivity() {
    private lateinit var btnPlayNow: ImageView
    private lateinit var btnLeaderbord: ImageView
    private lateinit var btnAchivement: ImageView
    private lateinit var btnRateUs: ImageView
    private lateinit var btnShare: ImageView
    private lateinit var btnLanguage: ImageView
    private lateinit var btnSound: ImageView
    private lateinit var btnPrivacyPolicy: ImageView
    private lateinit var btnExit: ImageView
    /**
     * Assigned in gatherConsent, which onCreate calls before anything reads it; reading it earlier
     * would throw because it is lateinit.
     */
    private lateinit var consentInformation: ConsentInformation
    private var firebaseApp: FirebaseApp? = null

    /**
     * Guards a one-time ads SDK initialization that two paths in gatherConsent can trigger,
     * possibly from different callbacks.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Tracks the default network by flipping isNetworkAvailable on onAvailable and onLost. It is
     * registered from the isNetworkAvailable() function.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            isNetworkAvailable = true
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            isNetworkAvailable = false
        }
    }

    /**
     * Shares its name with the isNetworkAvailable() function, which Kotlin allows. Only
     * networkCallback writes it, and the function's return value never reads it.
     */
    private var isNetworkAvailable = false
    /**
     * Holds at most one welcome-clip player. Each start site creates a new one and overwrites the
     * reference, and onPause releases it and sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val TAG = "MlyMainActivity"
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * The ENGLISH default is replaced in onCreate by the stored preference, and the value is
     * passed as the "Language" extra to MlyQuestionActivity.
     */
    private var selectedLanguage = MlyLanguage.ENGLISH

    /**
     * Request code for the sign-in intent. onActivityResult acts only on 1234, so a sign-in result
     * is just logged and passed to super.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Request code for the Games leaderboard UI, launched from showLeaderboard. It also falls
     * through onActivityResult untouched.
     */
    private val RC_LEADERBOARD_UI = 9004
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 30 and later hide the status bar through the insets controller; older versions fall
        // back to the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController!!.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        setContentView(R.layout.mlyactivity_main)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Returns at once; the ads SDK may be initialized now from stored consent or later from
        // the consent callbacks.
        gatherConsent()

        // The games-lite scope is requested so the signed-in account can be used with
        // Games.getLeaderboardsClient in updateUI and showLeaderboard.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Games.SCOPE_GAMES_LITE)
            .build()

        // Must be assigned before updateUI, because signIn dereferences it with !!.
        mGoogleSignInClient = GoogleSignIn.getClient(this@MlyMainActivity, gso)
        Log.e(TAG, "Before UpdateUI")
        // With no cached account, this launches the sign-in intent straight away during onCreate.
        // With one, it submits the stored points.
        updateUI(GoogleSignIn.getLastSignedInAccount(this@MlyMainActivity))

        MlyDBHelper(this)
        selectedLanguage = MlyPrefManager.getInstance(this@MlyMainActivity).language

        btnPlayNow = findViewById(R.id.btnPlay)
        btnLeaderbord = findViewById(R.id.btnLeaderbord)
        btnAchivement = findViewById(R.id.btnAchivement)
        btnRateUs = findViewById(R.id.btnRateUs)
        btnShare = findViewById(R.id.btnShare)
        btnLanguage = findViewById(R.id.btnLanguage)
        btnSound = findViewById(R.id.btnSound)
        btnPrivacyPolicy = findViewById(R.id.btnPrivacyPolicy)

        val activity = this@MlyMainActivity

        btnPrivacyPolicy.setOnClickListener {
            startActivity(Intent(activity, MlyPrivacyActivity::class.java))
        }
        btnExit = findViewById(R.id.btnExit)
        btnExit.setOnClickListener {
            _showRattingDialog()
        }

        // Hindi and English store the choice in preferences and update selectedLanguage. Close
        // keeps the current language but shows the same confirmation toast.
        btnLanguage.setOnClickListener {
            val builder = AlertDialog.Builder(activity)
            val view = layoutInflater.inflate(R.layout.mlydialog_language_choose, null, true)
            builder.setView(view)
            val dialog = builder.create()
            view.findViewById<View>(R.id.ivHindi).setOnClickListener {
                dialog.dismiss()
                selectedLanguage = MlyLanguage.HINDI
                MlyPrefManager.getInstance(activity).language = selectedLanguage
                Toast.makeText(
                    activity,
                    selectedLanguage + " language is selected",
                    Toast.LENGTH_LONG
                ).show()
            }

            view.findViewById<View>(R.id.ivEnglish).setOnClickListener {
                dialog.dismiss()
                selectedLanguage = MlyLanguage.ENGLISH
                MlyPrefManager.getInstance(activity).language = selectedLanguage
                Toast.makeText(
                    activity,
                    selectedLanguage + " language is selected",
                    Toast.LENGTH_LONG
                ).show()
            }

            view.findViewById<View>(R.id.ivClose).setOnClickListener {
                dialog.dismiss()
                Toast.makeText(
                    activity,
                    selectedLanguage + " language is selected",
                    Toast.LENGTH_LONG
                ).show()
            }
            dialog.show()
        }
        btnSound.setOnClickListener {
            // Toggles the stored flag. Turning sound on plays a new welcome clip; turning it off
            // stops and releases the current player, catching IllegalStateException from a player
            // in the wrong state.
            val isSoundon = MlyPrefManager.getInstance(activity).sound
            if (!isSoundon) {
                MlyPrefManager.getInstance(activity).sound = true
                mediaPlayer = MediaPlayer.create(this@MlyMainActivity, R.raw.gkqwelcome)
                mediaPlayer!!.isLooping = false
                mediaPlayer!!.start()
                btnSound.setImageResource(R.drawable.gkqsound)
            } else {
                MlyPrefManager.getInstance(activity).sound = false
                btnSound.setImageResource(R.drawable.gkqsound_off)
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer!!.isLooping = false
                        mediaPlayer!!.stop()
                        mediaPlayer!!.release()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }

        btnPlayNow.setOnClickListener {
            // The anonymous subclass exists only to supply OnComplete. Its parameter shadows both
            // the activity's isNetworkAvailable field and function.
            object : MlyquizInternetConnection() {
                override fun OnComplete(isNetworkAvailable: Boolean) {
                    if (isNetworkAvailable) {
                        startQuestionActivity()
                    } else {
                        val instance = MlyInternetBottomSheetDialog.getInstance()
                        // Not cancelable, so the sheet cannot be dismissed by back or an outside
                        // tap.
                        instance.isCancelable = false
                        instance.show(supportFragmentManager, "Dialog")
                    }
                }
            }
        }
        // Plays the welcome clip on launch only when the stored sound flag is on.
        if (MlyPrefManager.getInstance(this@MlyMainActivity).sound) {
            mediaPlayer = MediaPlayer.create(this@MlyMainActivity, R.raw.gkqwelcome)
            mediaPlayer!!.isLooping = false
            mediaPlayer!!.start()
        }

        btnShare.setOnClickListener {
            // The shared text combines the app name with a store-listing URL built from
            // packageName, so it always points at the running package.
            val shareBody =
                "Download " + getString(R.string.app_name) + " App At:\nhttps://play.google.com/store/apps/details?id=" + packageName
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, "Share with"))
        }
        btnRateUs.setOnClickListener {
            // Tries the market scheme first; if no app can handle it, ActivityNotFoundException
            // falls back to the web store page.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
        // This button opens the Games leaderboard UI, while btnLeaderbord opens the app's own
        // MlyLeaderboardActivity.
        btnAchivement.setOnClickListener {
            showLeaderboard()
        }
        btnLeaderbord.setOnClickListener {
            startActivity(Intent(activity, MlyLeaderboardActivity::class.java))
        }
    }

    /**
     * Asks the consent SDK for an updated status, shows a form if one is required, and initializes
     * ads whenever canRequestAds allows. A failed update is only logged.
     */
    private fun gatherConsent() {
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(this, params, {
            // The inner callback runs after the form is dismissed, or at once if no form was
            // needed. Consent is re-checked before initializing ads.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) {
                if (consentInformation.canRequestAds()) {
                    initializeMobileAdsSdk()
                }
            }
        },
            { requestConsentError ->
                // Consent gathering failed.
                Log.w(
                    "MobileSDK", String.format(
                        "%s: %s",
                        requestConsentError.errorCode,
                        requestConsentError.message
                    )
                )
            }
        )

        // Check if you can initialize the Google Mobile Ads SDK in parallel while checking for
        // new consent information. Consent obtained in the previous session can be used to request
        // ads.
        if (consentInformation.canRequestAds()) {
            // Uses consent stored from an earlier session. Both this call and the callback above
            // may reach initializeMobileAdsSdk, and the AtomicBoolean turns the second into a
            // no-op.
            initializeMobileAdsSdk()
        }
    }

    private fun initializeMobileAdsSdk() {
        // getAndSet returns the old value: the first caller sees false and proceeds, and every
        // later caller sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this)

    }

    /**
     * Registers networkCallback, for the default network on API 24 and later or otherwise through
     * a Wi-Fi/cellular internet request. The return value is then computed synchronously from the
     * active network's capabilities, not from the callback.
     */
    private fun isNetworkAvailable(): Boolean {
        var isInternet = false
        val connectivityManager = getSystemService(
            ConnectivityManager::class.java
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
            connectivityManager.requestNetwork(request, networkCallback)
        }
        connectivityManager.apply {
            isInternet = isNetworkCapabilitiesValid(getNetworkCapabilities(activeNetwork))
        }
        return isInternet
    }

    /**
     * Requires internet, validated and one of Wi-Fi, VPN, cellular or Ethernet. For example,
     * validated Wi-Fi gives true, cellular not yet validated gives false, and null capabilities
     * give false.
     */
    private fun isNetworkCapabilitiesValid(networkCapabilities: NetworkCapabilities?): Boolean {
        return networkCapabilities?.run {
            hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } ?: false
    }

    /**
     * A stored name equal to "Kbc Player" triggers a name prompt before the quiz starts. Any other
     * name launches MlyQuestionActivity directly with request code 1234.
     */
    internal fun startQuestionActivity() {
        if (MlyPrefManager.getInstance(this@MlyMainActivity).userName.equals("Kbc Player")) {
            val builder = AlertDialog.Builder(this@MlyMainActivity)
            val view = layoutInflater.inflate(R.layout.mlyalert_dialog_input, null, true)
            builder.setView(view)
            val dialog = builder.create()
            val etInput = view.findViewById<EditText>(R.id.etUserName)
            view.findViewById<View>(R.id.positiveButton).setOnClickListener {
                // Only an empty field is rejected: the error is shown and the dialog stays open.
                // Whitespace-only names pass because isEmpty is used.
                if (etInput.text.toString().isEmpty()) {
                    etInput.error = "Empty name..."
                    return@setOnClickListener
                }
                MlyPrefManager.getInstance(this@MlyMainActivity).userName =
                    etInput.text.toString()
                dialog.dismiss()
                val intent = Intent(this@MlyMainActivity, MlyQuestionActivity::class.java)
                intent.putExtra("Language", selectedLanguage)
                intent.putExtra("userName", etInput.text.toString())
                // Request code 1234 matches the check in onActivityResult that replays the welcome
                // clip.
                startActivityForResult(intent, 1234)
            }
            view.findViewById<View>(R.id.negativeButton).setOnClickListener { dialog.dismiss() }
            // Outside taps are ignored, so the dialog closes through its buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } else {
            val intent = Intent(this@MlyMainActivity, MlyQuestionActivity::class.java)
            intent.putExtra("Language", selectedLanguage)
            intent.putExtra(
                "userName",
                MlyPrefManager.getInstance(this@MlyMainActivity).userName
            )
            startActivityForResult(intent, 1234)
        }
    }

    /**
     * Stops, releases and clears the player, so any later start creates a fresh one. An
     * IllegalStateException from a player in the wrong state is swallowed.
     */
    override fun onPause() {
        super.onPause()
        Log.e("MainActivity", "onPause: ")
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.isLooping = false
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Sets the sound icon from the stored flag on every resume, after onCreate has bound btnSound.
     */
    override fun onResume() {
        super.onResume()
        Log.e("MainActivity", "onResume: ")
        if (MlyPrefManager.getInstance(this@MlyMainActivity).sound) {
            btnSound.setImageResource(R.drawable.gkqsound)
        } else {
            btnSound.setImageResource(R.drawable.gkqsound_off)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Rate marks rating as done and opens the store listing, falling back from market to the web
     * URL, then dismisses. Exit dismisses and calls finishAffinity, ending this activity and those
     * below it with the same affinity.
     */
    private fun _showRattingDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(getString(R.string.app_name))
        alertDialog.setMessage("Thanks for using the application. If You Like " + getString(R.string.app_name) + " App Please Rate Us! Your feedback is important for us!")
        val mActivity: Activity = this
        alertDialog.setPositiveButton("Rate") { dialog: DialogInterface, _: Int ->
            MlyPrefManager.getInstance(mActivity).setRattingDoneByUser()
            val likeIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.packageName))
            try {
                mActivity.startActivity(likeIntent)
            } catch (e: ActivityNotFoundException) {
                mActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + mActivity.packageName)
                    )
                )
            }
            dialog.dismiss()
        }
        alertDialog.setNegativeButton("Exit") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            finishAffinity()
        }
        alertDialog.create()
        alertDialog.show()
    }

    /**
     * Enabled from the start, so every back press shows the rating dialog instead of finishing the
     * activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            _showRattingDialog()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("MainActivity", "onActivityResult: ")
        // Only a quiz started with code 1234 that returns RESULT_OK replays the welcome clip, and
        // only when sound is on. Other results are just logged.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                if (MlyPrefManager.getInstance(applicationContext).sound) {
                    mediaPlayer = MediaPlayer.create(this@MlyMainActivity, R.raw.gkqwelcome)
                    mediaPlayer!!.isLooping = false
                    mediaPlayer!!.start()
                }
            }
        }
    }

    /**
     * A null account starts sign-in. Otherwise the stored points are submitted to the
     * leaderboard_id leaderboard, and the outcome is not observed.
     */
    private fun updateUI(account: GoogleSignInAccount?) {
        Log.e(TAG, "updateUI()")
        if (account == null) {
            signIn()
        } else {
            Log.e(TAG, "getLeaderboardsClient")
            Games.getLeaderboardsClient(this@MlyMainActivity, account)
                .submitScore(
                    getString(R.string.leaderboard_id),
                    MlyPrefManager.getInstance(this@MlyMainActivity).points
                )
        }
    }

    private fun signIn() {
        Log.e(TAG, "signIn()")
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun showLeaderboard() {
        Log.e(TAG, "showLeaderboard()")
        // A cached account leads to an asynchronous fetch of the leaderboard intent, launched on
        // success and logged on failure. Without one, sign-in starts instead.
        if (GoogleSignIn.getLastSignedInAccount(
                this@MlyMainActivity
            ) != null
        ) {
            Log.e(TAG, "showLeaderboard() getLastSignedInAccount")
            Games.getLeaderboardsClient(
                this@MlyMainActivity,
                Objects.requireNonNull(
                    GoogleSignIn.getLastSignedInAccount(
                        this@MlyMainActivity
                    )
                )
            ).getLeaderboardIntent(getString(R.string.leaderboard_id)).addOnSuccessListener { intent ->
                Log.e(TAG, "getLeaderboardsClient :: onSuccess")
                startActivityForResult(intent, RC_LEADERBOARD_UI)
            }
                .addOnFailureListener { e ->
                    Log.e(TAG, "getLeaderboardsClient :: onFailure")
                    e.printStackTrace()
                }
        } else {
            signIn()
        }
    }
}
