/*
 * Runs one game of a prize-ladder quiz. Each round fetches a question from MlyDBHelper in the
 * chosen language, shows a three-second countdown, starts MlyCircleTimer and waits for the player
 * to confirm one of four options. A correct pick plays a flashing reveal, adds points, submits a
 * leaderboard score and offers the next round. A wrong pick, a timeout or quitting ends in
 * gameOverDialog, which shows the prize and can store it. countQuestion is the index shared by the
 * qPrice and qPriceString ladders. Each of the four lifelines is unlocked by an interstitial from
 * AdMob, AppLovin or Unity, chosen through the fallback order in MlyConstantAds, and selectAds
 * records which network has an ad loaded.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.database.sqlite.SQLiteException
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.games.Games
import com.minonor.triviagkmalayalammillionairequizapp.adapter.MlyPriceListAdapter
import com.minonor.triviagkmalayalammillionairequizapp.bottomsheet.MlyInternetBottomSheetDialog
import com.minonor.triviagkmalayalammillionairequizapp.model.MlyQuestion
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyConstantAds
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyDBHelper
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyPrefManager
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyquizInternetConnection
import com.minonor.triviagkmalayalammillionairequizapp.view.MlyAudiencePoll
import com.minonor.triviagkmalayalammillionairequizapp.view.MlyCircleTimer
import com.minonor.triviagkmalayalammillionairequizapp.view.MlyPhoneFriendView
import com.minonor.triviagkmalayalammillionairequizapp.view.MlyTimeShapeListner
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The activity implements MlyTimeShapeListner and passes itself to circleTimer.startTimer, so a
 * timeout comes back through onTimeEnd. That is the same path a wrong answer takes.
 */
@Suppress("DEPRECATION")
class MlyQuestionActivity : AppCompatActivity(), MlyTimeShapeListner {
    val TAG = "QuestionActivity"
    private lateinit var ivQuite: ImageView
    private lateinit var ivSound: ImageView
    private lateinit var priceListAdapter: MlyPriceListAdapter
    private lateinit var rcvPriceList: RecyclerView
    private lateinit var ivSwipe: ImageView
    private lateinit var ivFiftyFifty: ImageView
    /**
     * Declared nullable, but it is bound in initViews and dereferenced with !! from then on. Every
     * timer call, including the ones in onPause and onResume, therefore depends on initViews
     * having run in onCreate.
     */
    var circleTimer: MlyCircleTimer? = null

    private lateinit var rlOptionA: RelativeLayout
    private lateinit var rlOptionB: RelativeLayout
    private lateinit var rlOptionC: RelativeLayout
    private lateinit var rlOptionD: RelativeLayout
    private lateinit var tvQuestion: TextView
    private lateinit var tvOptionA: TextView
    private lateinit var tvOptionB: TextView
    private lateinit var tvOptionC: TextView
    private lateinit var tvOptionD: TextView
    private lateinit var tvPrice: TextView
    private lateinit var ivAudiencePoll: ImageView
    private lateinit var ivPhoneFriend: ImageView
    private lateinit var rlPriceListContainer: RelativeLayout
    /**
     * Counts the correct answers in this run and serves as the index into qPrice and qPriceString.
     * A correct reveal increments it, _LoadNewQuestion reads it for the timer length and the
     * ladder end, and gameOverDialog decrements it to find the last prize reached.
     */
    private var countQuestion = 0
    private var dbHelper: MlyDBHelper? = null
    /**
     * Comes from the "Language" extra and falls back to "English" when the extra is missing. It is
     * passed to getQuestion and questionReaded and stored as "lan" with the score.
     */
    private var language = "English";
    private var isFromLifeline = false
    private var question: MlyQuestion? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Set to true only by the exit confirmation. It selects the branch of gameOverDialog that pays
     * the last rung reached and writes gameQuite into the stored score.
     */
    private var isFromQuite = false
    /**
     * Stays true while the exit confirmation is open, so repeated taps on the quit icon or
     * repeated back presses do not stack a second dialog.
     */
    private var closeDialogShowing = false
    /**
     * Tracks whether the prize ladder panel is slid into view. The root touch listener, the price
     * label and the countdown finish all read or flip it before they animate the panel.
     */
    private var rlqPriceListIsVisible = true
    private var countdownTick = 0
    /**
     * Read from the "userName" extra without a default, so it can be null; it is stored unchanged
     * in the "name" column of the score row.
     */
    private var userName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 30 the status bar is hidden through WindowInsetsController. Older releases get
        // the deprecated FLAG_FULLSCREEN, which is why the class suppresses deprecation warnings.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            window.decorView.windowInsetsController!!.hide(WindowInsets.Type.statusBars())
        }else{
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)

        }

        setContentView(R.layout.mlyactivity_question)
        // Keeps the display awake while the countdown and the question timer run without any
        // touch.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Registered with this activity as the lifecycle owner, so back presses go to
        // onBackPressedCallback, which reroutes them to the quit button.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback);

        activityRoot = findViewById(R.id.root);
        // The first touch anywhere while the ladder is shown slides the ladder out to the right. A
        // view calls its OnTouchListener only while it is enabled, so disabling the root stops
        // further touches from re-running the slide until tvPrice enables it again.
        activityRoot!!.setOnTouchListener{ v, event ->
            if (rlqPriceListIsVisible) {
                // Posting to the panel runs the slide after any pending layout, so width holds the
                // measured size and the panel moves fully off-screen by its own width.
                rlPriceListContainer.post {
                    activityRoot!!.isEnabled = false
                    rlqPriceListIsVisible = false
                    rlPriceListContainer.animate().translationX(rlPriceListContainer.width.toFloat()).setDuration(1000) .start()
                }

            }
            false // Return false to allow the touch event to propagate normally
        }




        // The connectivity result arrives in OnComplete. With a network the ad waterfall starts;
        // without one a non-cancelable bottom sheet covers the screen, so the player cannot simply
        // dismiss it.
        object : MlyquizInternetConnection() {
            override fun OnComplete(isNetworkAvailable: Boolean) {
                if (isNetworkAvailable) {
                    adsLoadReq();
                }else{
                    val instance = MlyInternetBottomSheetDialog.getInstance()
                    instance.isCancelable = false
                    instance.show(supportFragmentManager, "Dialog")
                }
            }
        }

        language = intent.getStringExtra("Language") ?: "English"
        userName = intent.getStringExtra("userName")
        dbHelper = MlyDBHelper(this)
        // initViews must come first because it binds the lateinit views and circleTimer.
        // lifeLineEventListeners and _LoadNewQuestion both dereference those fields.
        initViews()
        lifeLineEventListeners()
        // _LoadNewQuestion calls adsLoadReq again, so on a connected start two ad load rounds are
        // requested back to back.
        _LoadNewQuestion()


    }


    /**
     * Shows which network has an interstitial ready: 0 for none, 2 after an AppLovin load and 3
     * after a Unity load. The lifeline handlers check 1 together with mInterstitialAd for AdMob.
     * Every new load round resets it to 0 first.
     */
    var selectAds = 0
    /**
     * Starts a load round at the network named by MlyConstantAds.zeroIndex ("1" AdMob, "2"
     * AppLovin, "3" Unity). Any other value loads nothing and leaves selectAds at 0, so lifeline
     * taps then open the no-ads dialog.
     */
    fun adsLoadReq() {

        selectAds = 0
        if (MlyConstantAds.zeroIndex == "1"){
            loadInterstitialAds()
        }else if (MlyConstantAds.zeroIndex == "2"){
            applovinInterstitialLoad()
        }else if (MlyConstantAds.zeroIndex == "3"){
            unityInterstitilAds()
        }
    }
    /**
     * Moves the waterfall on after an AdMob failure. If AdMob was first it tries firstIndex, and
     * if AdMob was second it tries secondIndex. Example: zeroIndex "2", firstIndex "1",
     * secondIndex "3" gives AppLovin, then AdMob, then Unity here. A third failure stops the chain
     * because no later index exists.
     */
    fun adMobFailRequest(){
        if (MlyConstantAds.zeroIndex == "1"){
            if (MlyConstantAds.firstIndex == "2"){
                applovinInterstitialLoad()
            }else if (MlyConstantAds.firstIndex == "3"){
                unityInterstitilAds()
            }
        }else if (MlyConstantAds.firstIndex == "1"){
            if (MlyConstantAds.secondIndex == "2"){
                applovinInterstitialLoad()
            }else if (MlyConstantAds.secondIndex == "3"){
                unityInterstitilAds()
            }
        }

    }
    /**
     * The same step for AppLovin. Example: zeroIndex "2" with firstIndex "3" calls
     * unityInterstitilAds. If AppLovin was neither first nor second, or the next index names
     * AppLovin again, nothing is loaded.
     */
    private fun applovinFailRequest(){
        if (MlyConstantAds.zeroIndex == "2"){
            if (MlyConstantAds.firstIndex == "1"){
                loadInterstitialAds()
            }else if (MlyConstantAds.firstIndex == "3"){
                unityInterstitilAds()
            }
        }else if (MlyConstantAds.firstIndex == "2"){
            if (MlyConstantAds.secondIndex == "1"){
                loadInterstitialAds()
            }else if (MlyConstantAds.secondIndex == "3"){
                unityInterstitilAds()
            }
        }
    }

    /**
     * The same step for Unity. Example: zeroIndex "1", firstIndex "3", secondIndex "2" gives AdMob
     * failing into Unity, and a Unity failure then reaches this second branch and loads AppLovin.
     */
    private fun unityFailRequest(){
        if (MlyConstantAds.zeroIndex == "3"){
            if (MlyConstantAds.firstIndex == "2"){
                applovinInterstitialLoad()
            }else if (MlyConstantAds.firstIndex == "1"){
                loadInterstitialAds()
            }
        }else if (MlyConstantAds.firstIndex == "3"){
            if (MlyConstantAds.secondIndex == "2"){
                applovinInterstitialLoad()
            }else if (MlyConstantAds.secondIndex == "1"){
                loadInterstitialAds()
            }
        }
    }


    /**
     * The single AppLovin interstitial instance. It is set to null after it is hidden, after a
     * load failure and after a display failure, so the next applovinInterstitialLoad builds a
     * fresh instance.
     */
    var maxInterstitialAd: MaxInterstitialAd? = null

    private fun applovinInterstitialLoad() {
        // The ID must be non-empty. Otherwise no AppLovin load happens, no failure callback fires,
        // and the waterfall does not move on to another network.
        if (MlyConstantAds.applovinAdsID.isNotEmpty()){
            // An instance that already exists, whether loading or loaded, is kept as is, so
            // repeated load rounds do not replace a pending AppLovin ad.
            if (maxInterstitialAd == null){
                maxInterstitialAd = MaxInterstitialAd(MlyConstantAds.applovinAdsID, this);
                maxInterstitialAd!!.setListener(object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        // Marks AppLovin as the ready network. The lifeline handlers still check
                        // isReady before they offer it.
                        selectAds = 2
                    }
                    override fun onAdDisplayed(ad: MaxAd) {
                    }

                    // Runs when the player closes the ad. showToastToUser applies the lifeline
                    // that was just paid for, and the instance is dropped and a fresh load round
                    // started so the next lifeline has an ad.
                    override fun onAdHidden(ad: MaxAd) {
                        showToastToUser()
                        maxInterstitialAd = null
                        adsLoadReq()
                    }

                    override fun onAdClicked(ad: MaxAd) {
                    }

                    // The fallback is requested before the field is cleared. applovinFailRequest
                    // only loads other networks, so this order does not disturb the AppLovin
                    // instance.
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        applovinFailRequest()
                        maxInterstitialAd = null
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        if (isFromLifeline) {
                            activateLifeLine()
                            showToastToUser();
                        } else {
                            gameOverDialog()
                        }
                        maxInterstitialAd = null
                    }
                })

                maxInterstitialAd?.loadAd();

            }
        }
    }


    /**
     * The AdMob interstitial that the lifeline handlers check together with selectAds == 1. Its
     * full-screen callback is set just before show(), per lifeline.
     */
    var mInterstitialAd: InterstitialAd? = null
    private var isUnityload: Boolean = false;

    /**
     * The Unity placement that is loaded here and shown by the lifeline handlers.
     */
    private val adUnitId: String = "Interstitial_Android"
    private val testMode = true
    /**
     * Loads the Unity placement and reports through loadListener. Unity has no instance field
     * here; show() is called later by placement id.
     */
    private fun unityInterstitilAds() {
        UnityAds.load(adUnitId, loadListener)
    }

    private val loadListener: IUnityAdsLoadListener = object : IUnityAdsLoadListener {
        // Passes the failure to the waterfall, which picks the next configured network.
        override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
            unityFailRequest()
        }
        // Marks Unity as the ready network, so lifeline taps take the Unity branch.
        override fun onUnityAdsAdLoaded(placementId: String) {
            // Unity completed loading of the AD

            selectAds = 3
        }
    }

    /**
     * Connectivity is checked again before the AdMob request is built. With no network nothing is
     * requested and the waterfall does not advance.
     */
    private fun loadInterstitialAds() {
        object : MlyquizInternetConnection() {
            override fun OnComplete(isNetworkAvailable: Boolean) {
                if (isNetworkAvailable) {
                    // The load result goes to LoadInterstitialAdsCallback, which receives this
                    // activity.
                    val adRequest: AdRequest = AdRequest.Builder().build()

                    // AdMob Interstitial Load
                    InterstitialAd.load(applicationContext, MlyConstantAds.mobAdsID, adRequest, LoadInterstitialAdsCallback(this@MlyQuestionActivity))
                }

            }
        }

    }

    /**
     * Registered lazily by isNetworkAvailable() and removed in onDestroy. It only keeps the
     * isNetworkAvailable field current and returns nothing to callers.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            isNetworkAvailable = true
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            isNetworkAvailable = false
        }
    }
    /**
     * Written by networkCallback as networks come and go. Kotlin allows this field and the
     * isNetworkAvailable() function to share a name, and a call with parentheses always means the
     * function.
     */
    private var isNetworkAvailable = false
    /**
     * Guards both the single registration in isNetworkAvailable() and the unregister in onDestroy.
     */
    private var networkCallbackRegistered = false
    /**
     * Returns true only for an active network that has internet, has been validated, and runs over
     * Wi-Fi, VPN, cellular or Ethernet. The first call registers networkCallback, which stays
     * registered until onDestroy; the system refuses a second registration of the same callback.
     * The return value comes from the capability check, not from the field that callback updates.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(
            ConnectivityManager::class.java
        )
        if (!networkCallbackRegistered) {
            // From API 24 the callback follows the system default network. Older releases use
            // requestNetwork with an internet request restricted to Wi-Fi or cellular transports.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            } else {
                val request: NetworkRequest = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build()
                connectivityManager.requestNetwork(request, networkCallback)
            }
            networkCallbackRegistered = true
        }

        // Reports whether the active network has validated internet access.
        return isNetworkCapabilitiesValid(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))
    }
    /**
     * A null value, such as when there is no active network, yields false. Examples: validated
     * Wi-Fi passes, cellular that reports INTERNET but not VALIDATED fails, and a validated
     * network on a transport outside the four listed fails.
     */
    private fun isNetworkCapabilitiesValid(networkCapabilities: NetworkCapabilities?): Boolean {
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        ) && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
    }


    /**
     * Applies the lifeline chosen by lifeLineClikedPosition once its ad flow has finished. Each
     * case acts only when the matching flag is already true, meaning the lifeline has been marked
     * spent, so a call before that point does nothing.
     */
    fun showToastToUser(){
        when (lifeLineClikedPosition) {
            1 -> {
                if (lifeLineAudiencePollAvailable) {
                    // The timer is paused for the whole poll and resumed from the close handler.
                    // The flag is set again there, so the lifeline stays spent.
                    circleTimer!!.pauseTimer();
                    showAudiencePoll {
                        lifeLineAudiencePollAvailable = true;
                        circleTimer!!.resumeTimer();
                    }
                }
            }
            2 -> {
                if (lifeLinePhoneFriendAvailable) {
                    circleTimer!!.pauseTimer();
                    _showPhonoFriendDialog(View.OnClickListener {
                        circleTimer!!.resumeTimer();
                        lifeLinePhoneFriendAvailable = true;
                    });
                }
            }
            3 -> {
                if (lifeLineSwipAvailable) {
                    // The timer is reset rather than paused because the question changes.
                    // _LoadNewQuestion then clears all four flags, so after a swap every lifeline
                    // is offered again for the new question.
                    circleTimer!!.reset();
                    lifeLineSwipAvailable = true;
                    _LoadNewQuestion()
                }
            }
            4 -> {
                if (lifeLineFiftyFiftyAvailable) {
                    // Each correct-answer case lists pairs of wrong options; rand chooses which
                    // pair gets "-" text and a disabled tile. Two tappable answers remain: the
                    // right one and one wrong one.
                    val rand = (Math.random() * 2 + 1).toInt()
                    when (question!!.ans) {
                        "A" -> when (rand) {
                            1 -> {
                                rlOptionC.isEnabled = false
                                tvOptionC.text = "-"
                                rlOptionD.isEnabled = false
                                tvOptionD.text = "-"
                            }
                            2 -> {
                                rlOptionB.isEnabled = false
                                tvOptionB.text = "-"
                                rlOptionD.isEnabled = false
                                tvOptionD.text = "-"
                            }
                            3 -> {
                                rlOptionB.isEnabled = false
                                tvOptionB.text = "-"
                                rlOptionC.isEnabled = false
                                tvOptionC.text = "-"
                            }
                        }
                        "B" -> when (rand) {
                            1 -> {
                                rlOptionC.isEnabled = false
                                tvOptionC.text = "-"
                                rlOptionD.isEnabled = false
                                tvOptionD.text = "-"
                            }
                            2 -> {
                                rlOptionA.isEnabled = false
                                tvOptionA.text = "-"
                                rlOptionD.isEnabled = false
                                tvOptionD.text = "-"
                            }
                            3 -> {
                                rlOptionA.isEnabled = false
                                tvOptionA.text = "-"
                                rlOptionC.isEnabled = false
                                tvOptionC.text = "-"
                            }
                        }
                        "C" -> when (rand) {
                            1 -> {
                                rlOptionA.isEnabled = false
                                tvOptionA.text = "-"
                                rlOptionD.isEnabled = false
                                tvOptionD.text = "-"
                            }
                            2 -> {
                                rlOptionB.isEnabled = false
                                tvOptionB.text = "-"
                                rlOptionD.isEnabled = false
                                tvOptionD.text = "-"
                            }
                            3 -> {
                                rlOptionB.isEnabled = false
                                tvOptionB.text = "-"
                                rlOptionA.isEnabled = false
                                tvOptionA.text = "-"
                            }
                        }
                        "D" -> when (rand) {
                            1 -> {
                                rlOptionC.isEnabled = false
                                tvOptionC.text = "-"
                                rlOptionA.isEnabled = false
                                tvOptionA.text = "-"
                            }
                            2 -> {
                                rlOptionB.isEnabled = false
                                tvOptionB.text = "-"
                                rlOptionA.isEnabled = false
                                tvOptionA.text = "-"
                            }
                            3 -> {
                                rlOptionB.isEnabled = false
                                tvOptionB.text = "-"
                                rlOptionC.isEnabled = false
                                tvOptionC.text = "-"
                            }
                        }
                    }
                    // Resumes a timer that the AppLovin path paused before showing the ad. The
                    // flag keeps fifty-fifty marked as spent.
                    circleTimer!!.resumeTimer();
                    lifeLineFiftyFiftyAvailable = true
                }
            }

        }
    }

    /**
     * Binds the four lifeline icons. Each one records its position, refuses a spent lifeline, and
     * otherwise asks for confirmation and shows an interstitial from whichever network selectAds
     * names. Declining resumes the timer. With selectAds at 0 the no-ads dialog opens instead.
     */
    private fun lifeLineEventListeners() {
        // Audience Poll Life Line

        ivAudiencePoll.setOnClickListener {
            // The position must be set before anything else, because activateLifeLine,
            // showToastToUser and the per-lifeline ad callbacks all decide from it which lifeline
            // to apply.
            lifeLineClikedPosition = 1;
            if (lifeLineAudiencePollAvailable) {
                Toast.makeText(applicationContext, "This Lifeline is Already used...", Toast.LENGTH_LONG).show()
            } else {
                // The AppLovin ad is offered only when the instance exists and reports isReady.
                // Otherwise the tap silently does nothing, and the no-ads dialog is not shown.
                if (selectAds == 2) {
                    if (maxInterstitialAd != null) {
                        if (maxInterstitialAd!!.isReady) {
                            askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                                // The lifeline is marked spent as the ad starts. onAdHidden later
                                // calls showToastToUser, which sees the flag set and opens the
                                // poll.
                                circleTimer!!.pauseTimer()
                                maxInterstitialAd!!.showAd(MlyConstantAds.applovinAdsID)
                                activateLifeLine()
                            }, View.OnClickListener { circleTimer!!.resumeTimer() });
                            if (maxInterstitialAd == null) {
                                showToastToUser()
                            }
                        }
                    }
                }else if (selectAds == 1) {

                    if (mInterstitialAd != null) {
                        askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                            if (mInterstitialAd != null) {
                                // The callback is attached before show(), so dismissal and show
                                // failure are both seen. Dismissal clears the ad, marks the
                                // lifeline spent, applies it and starts a new load round. A show
                                // failure only clears the ad and leaves the lifeline unspent.
                                mInterstitialAd!!.fullScreenContentCallback = LifeLine1AdFullScreenCallback(this)
                            }
                            mInterstitialAd?.show(this)
                        }, View.OnClickListener { circleTimer!!.resumeTimer() });

                    }
                } else if (selectAds == 3) {
                    // Only SDK initialization is checked here. selectAds == 3 already means a
                    // Unity load succeeded, and the result of show() goes to
                    // LifeLine1UnityShowListener.
                    if (UnityAds.isInitialized()) {
                        askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                            circleTimer!!.pauseTimer()
                            UnityAds.show(this, adUnitId, UnityAdsShowOptions(), LifeLine1UnityShowListener(this))
                        }, View.OnClickListener { circleTimer!!.resumeTimer() })
                    }

                } else {
                    // No network has an ad ready. The dialog's OK button starts a new load round.
                    noAdsAvailableDialoag()
                }

            }
        }

        // Fifty Fifty Life Line

        ivFiftyFifty.setOnClickListener {
            // Fifty-fifty uses the same network order as the audience poll. Its AppLovin path also
            // sets the flag directly, after activateLifeLine has set it.
            lifeLineClikedPosition = 4;
            if (lifeLineFiftyFiftyAvailable) {
                Toast.makeText(applicationContext, "This Lifeline is Already used...", Toast.LENGTH_LONG).show()
            } else {
                if (selectAds == 2) {
                    // Same AppLovin gate as the poll: the instance must exist and report isReady,
                    // or the tap does nothing.
                    if (maxInterstitialAd != null) {
                        if (maxInterstitialAd!!.isReady) {
                            askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                                circleTimer!!.pauseTimer();
                                maxInterstitialAd!!.showAd(MlyConstantAds.applovinAdsID)
                                activateLifeLine()
                                lifeLineFiftyFiftyAvailable = true
                            }, View.OnClickListener { circleTimer!!.resumeTimer() });
                        }
                    }
                } else if (selectAds == 3) {
                    if (UnityAds.isInitialized()) {
                        askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                            // The timer is not paused before this Unity show; whatever happens
                            // next is left to LifeLine2UnityShowListener.
                            UnityAds.show(this, adUnitId, UnityAdsShowOptions(), LifeLine2UnityShowListener(this))
                        }, View.OnClickListener { circleTimer!!.resumeTimer() })
                    }

                }else if (selectAds == 1) {

                    if (mInterstitialAd != null) {
                        askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                            if (mInterstitialAd != null) {
                                // The callback for position 4 is installed just before show() so
                                // that this ad's dismissal applies fifty-fifty and not the
                                // lifeline of an earlier tap.
                                mInterstitialAd!!.fullScreenContentCallback = LifeLine2AdFullScreenCallback(this)
                            }
                            mInterstitialAd?.show(this)
                        }, View.OnClickListener { circleTimer!!.resumeTimer() });

                    }
                } else {
                    noAdsAvailableDialoag()
                }
            }
        }


        // Swap Question Life Line

        ivSwipe.setOnClickListener {
            // The swap icon has no "already used" toast; once the swap is spent, a tap does
            // nothing at all.
            lifeLineClikedPosition = 3;
            if (!lifeLineSwipAvailable) {
                if (selectAds == 1) {
                    if (mInterstitialAd != null) {
                        askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                            if (mInterstitialAd != null) {
                                mInterstitialAd!!.fullScreenContentCallback = LifeLine3AdFullScreenCallback(this)
                            }
                            mInterstitialAd?.show(this)
                        }, View.OnClickListener { circleTimer!!.resumeTimer() });

                    }
                } else if (selectAds == 2) {
                    if (maxInterstitialAd != null) {
                        if (maxInterstitialAd!!.isReady) {
                            // After this show, onAdHidden triggers showToastToUser case 3, which
                            // resets the timer and loads the replacement question.
                            askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                                circleTimer!!.pauseTimer();
                                maxInterstitialAd!!.showAd(MlyConstantAds.applovinAdsID)
                                activateLifeLine();
                                lifeLineSwipAvailable = true
                            }, View.OnClickListener { circleTimer!!.resumeTimer() });
                        }
                    }
                } else if (selectAds == 3) {
                    if (UnityAds.isInitialized()) {
                        askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                            // The swap outcome for Unity is left to LifeLine3UnityShowListener,
                            // which receives this activity.
                            UnityAds.show(this, adUnitId, UnityAdsShowOptions(), LifeLine3UnityShowListener(this))
                        }, View.OnClickListener { circleTimer!!.resumeTimer() });

                    }

                } else {
                    noAdsAvailableDialoag()
                }
            }
        }

        // Phone a Friend Life Line

        ivPhoneFriend.setOnClickListener {
            // Phone-a-friend follows the same pattern with its own AdMob and Unity callbacks,
            // LifeLine4AdFullScreenCallback and LifeLine4UnityShowListener.
            lifeLineClikedPosition = 2;
            if (lifeLinePhoneFriendAvailable) {
                Toast.makeText(applicationContext, "This Lifeline is Already used...", Toast.LENGTH_LONG).show()
            } else {
                if (selectAds == 1) {
                    if (mInterstitialAd != null) {
                        askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                            if (mInterstitialAd != null) {
                                mInterstitialAd!!.fullScreenContentCallback = LifeLine4AdFullScreenCallback(this)
                            }
                            mInterstitialAd?.show(this)
                        }, View.OnClickListener { circleTimer!!.resumeTimer() });

                    }
                } else if (selectAds == 2) {
                    if (maxInterstitialAd != null) {
                        if (maxInterstitialAd!!.isReady) {
                            askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                                circleTimer!!.pauseTimer();
                                maxInterstitialAd!!.showAd(MlyConstantAds.applovinAdsID)
                                // Marking the lifeline spent here lets the onAdHidden path open
                                // the friend dialog through showToastToUser case 2.
                                activateLifeLine();
                            }, View.OnClickListener { circleTimer!!.resumeTimer() });

                        }
                    }
                } else if (selectAds == 3) {
                    if (UnityAds.isInitialized()) {
                        askForConfirmationDialogAd("Watch full video ads to use Audience Poll life line, Are you sure ?", View.OnClickListener {
                            UnityAds.show(this, adUnitId, UnityAdsShowOptions(), LifeLine4UnityShowListener(this))
                        }, View.OnClickListener { circleTimer!!.resumeTimer() });
                    }

                } else {
                    // No network has an ad loaded; the dialog offers a retry of the load round.
                    noAdsAvailableDialoag()
                }
            }
        }
    }

    /**
     * 1 is the audience poll, 2 phone-a-friend, 3 swap and 4 fifty-fifty, matching the numbers
     * noted beside the flags. It starts at -1, so activateLifeLine and showToastToUser do nothing
     * before the first lifeline tap.
     */
    var lifeLineClikedPosition = -1;
    /**
     * Marks the tapped lifeline as spent. A position outside 1 to 4 changes no flag.
     */
    fun activateLifeLine(){

        isFromLifeline = false
        when (lifeLineClikedPosition) {
            1 -> lifeLineAudiencePollAvailable = true
            2 -> lifeLinePhoneFriendAvailable = true
            3 -> lifeLineSwipAvailable = true
            4 -> lifeLineFiftyFiftyAvailable = true
        }
    }

    /**
     * Bound in onCreate. Its enabled state gates the root touch listener that hides the prize
     * ladder.
     */
    var activityRoot : ConstraintLayout? =null;
    /**
     * Binds the views, sets up the prize ladder, sound state, option and control listeners, and
     * finally clears the question area. lifeLineEventListeners relies on the views bound here.
     */
    private fun initViews() {

        priceListAdapter = MlyPriceListAdapter(qPriceString)
        rcvPriceList = findViewById(R.id.rcvPriceList)
        // reverseLayout is true, so the first entry (₹ 1,000) sits at the bottom and the ladder
        // reads upward like a prize tower.
        rcvPriceList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        rcvPriceList.adapter = priceListAdapter
        rlPriceListContainer = findViewById(R.id.rlPriceList)
        rlqPriceListIsVisible = true

        // The panel starts on screen and is slid away later by a root touch, a tap on the price
        // label or the end of the countdown.
        rlPriceListContainer.animate().translationX(0f).setDuration(1000).start();
        ivQuite = findViewById(R.id.ivQuite)
        ivSound = findViewById(R.id.ivSound)
        tvPrice = findViewById(R.id.tvPrice)
        ivAudiencePoll = findViewById(R.id.ivAudiencePoll)
        ivPhoneFriend = findViewById(R.id.ivPhoneFriend)
        circleTimer = findViewById(R.id.circleTimer)
        // The stored sound preference decides both whether circleTimer makes sound and which icon
        // is shown. The ivSound listener below keeps the two in step.
        if (MlyPrefManager.getInstance(this).sound) {
            circleTimer!!.setSoundOn()
            ivSound.setImageResource(R.drawable.gkqsound)
        } else {
            circleTimer!!.setSoundOff()
            ivSound.setImageResource(R.drawable.gkqsound_off)
        }
        ivSwipe = findViewById(R.id.ivSwipe)
        ivFiftyFifty = findViewById(R.id.ivFiftyFifty)
        tvQuestion = findViewById(R.id.tvQuestion)
        rlOptionA = findViewById(R.id.rlOptionA)
        tvOptionA = findViewById(R.id.tvOptionA)
        rlOptionB = findViewById(R.id.rlOptionB)
        tvOptionB = findViewById(R.id.tvOptionB)
        rlOptionC = findViewById(R.id.rlOptionC)
        tvOptionC = findViewById(R.id.tvOptionC)
        rlOptionD = findViewById(R.id.rlOptionD)
        tvOptionD = findViewById(R.id.tvOptionD)
        // Tapping an option leaves only that tile enabled while the confirmation is open.
        // Confirming pauses the timer and starts the reveal, and cancelling re-enables all four
        // tiles.
        rlOptionA.setOnClickListener({
            disableClick(true, it.id)
            askForConfirmationDialog("Are You Sure You Want To Select Option A ?", {
                circleTimer!!.pauseTimer()
                selectRightOption("A")

            }, { disableClick(false, 0) })
        })
        rlOptionB.setOnClickListener({
            disableClick(true, it.id)
            askForConfirmationDialog("Are You Sure You Want To Select Option B ?",{
                circleTimer!!.pauseTimer()
               selectRightOption("B")
            },{disableClick(false,0)})
        })
        rlOptionC.setOnClickListener({
            disableClick(true, it.id)

           askForConfirmationDialog("Are You Sure You Want To Select Option C ?",{
               circleTimer!!.pauseTimer()
               selectRightOption("C")
            },{disableClick(false,0)})
        })
        rlOptionD.setOnClickListener {
              disableClick(true, it.id)
            askForConfirmationDialog("Are You Sure You Want To Select Option D ?", {
                circleTimer!!.pauseTimer()
                selectRightOption("D")
            }, { disableClick(false, 0) })
        }

        // Back presses route here as well. Confirming marks the exit as a quit and resets the
        // timer before gameOverDialog, and cancelling resumes the timer.
        ivQuite.setOnClickListener {
            if (! closeDialogShowing) {
                circleTimer!!.pauseTimer()
                closeDialogShowing = true;
                askForConfirmationDialog("Are You Sure You Want To Exit Game ?",{
                        isFromQuite = true
                        closeDialogShowing = false;
                        circleTimer!!.reset()
                        gameOverDialog()

                },{
                    closeDialogShowing = false;
                    circleTimer!!.resumeTimer()
                })

            }
        }
        // Toggles and persists the sound preference, updating circleTimer and the icon together so
        // they stay in step with the value read at startup.
        ivSound.setOnClickListener {
            if (MlyPrefManager.getInstance(application).sound) {
                circleTimer!!.setSoundOff()
                MlyPrefManager.getInstance(application).sound = false
                ivSound.setImageResource(R.drawable.gkqsound_off)
            } else {
                circleTimer!!.setSoundOn()
                MlyPrefManager.getInstance(application).sound = true
                ivSound.setImageResource(R.drawable.gkqsound)
            }
        }
        // Toggles the prize ladder. Showing it re-enables the root so the next touch can hide it
        // again, and highlights the rung for countQuestion.
        tvPrice.setOnClickListener {
            if (rlqPriceListIsVisible){
                rlPriceListContainer.post {
                    activityRoot!!.isEnabled = false
                    rlqPriceListIsVisible = false
                    rlPriceListContainer.animate().translationX(rlPriceListContainer.width.toFloat()).setDuration(1000) .start()
                }

            } else {
                activityRoot!!.isEnabled = true
                priceListAdapter.setCurrentQuestionPrice(countQuestion)
                rlqPriceListIsVisible = true
                rlPriceListContainer.animate().translationX(0f).setDuration(1000).start();
            }
        }
        removeOldQuestionData()
    }

    private fun selectRightOption(selectedOption: String) {
        // The chosen option was left enabled by disableClick; a second tap during the reveal
        // would run it again.
        rlOptionA.isEnabled = false
        rlOptionB.isEnabled = false
        rlOptionC.isEnabled = false
        rlOptionD.isEnabled = false
        runSelectionAnimation(selectedOption)
    }


    /**
     * Any value other than "A", "B" or "C" is treated as D.
     */
    private fun runSelectionAnimation(selectedOption: String) {
        Log.e(TAG, "runSelectionAnimation: --------")
        when (selectedOption) {
            "A" -> selectedOptionA()
            "B" -> selectedOptionB()
            "C" -> selectedOptionC()
            else -> selectedOptionD()

        }
    }


    /**
     * Flashes the chosen tile red, plain, green and plain twice at 250 ms steps, then shows the
     * verdict. The final reset and the verdict are both posted for 1750 ms; the Handler runs
     * equal-time messages in posting order, so the verdict lands after the reset.
     */
    private fun selectedOptionA() {

        rlOptionA.setBackgroundResource(R.drawable.gkqleft_red_option_button)


        Handler(Looper.myLooper()!!).postDelayed({

            rlOptionA.setBackgroundResource(R.drawable.gkqleft_option_button)
        }, 250);
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionA.setBackgroundResource(R.drawable.gkqleft_green_option_button)
        }, 500);
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionA.setBackgroundResource(R.drawable.gkqleft_option_button)
        }, 750);
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionA.setBackgroundResource(R.drawable.gkqleft_red_option_button)
        }, 1000);
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionA.setBackgroundResource(R.drawable.gkqleft_option_button)
        }, 1250);
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionA.setBackgroundResource(R.drawable.gkqleft_green_option_button)
        }, 1500);
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionA.setBackgroundResource(R.drawable.gkqleft_option_button);
        }, 1750);
        // Decides from question.ans. A correct tile turns green, and 1000 ms later, 2750 ms after
        // confirmation, the round is scored.
        Handler(Looper.myLooper()!!).postDelayed({
            if (question!!.ans == "A") {
                rlOptionA.setBackgroundResource(R.drawable.gkqleft_green_option_button)
                Handler(Looper.myLooper()!!).postDelayed({
                    // Increments countQuestion, adds 5 points through MlyPrefManager, submits the
                    // accumulated points to the leaderboard when a Google account is signed in,
                    // then asks to continue. The next question loads only from that dialog.
                    countQuestion++
                    MlyPrefManager.getInstance(this).addPoint(5);
                    if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)!!)
                                .submitScore(getString(R.string.leaderboard_id), MlyPrefManager.getInstance(this).points)
                    }
                    showNextQuestionDialog {_LoadNewQuestion()}
                }, 1000)
            } else {
                // On a wrong pick, the chosen tile goes red and the correct one green, and the
                // game ends 1000 ms later through onTimeEnd. The left and right drawables follow
                // tile position: A and C are left, B and D are right.
                if (question!!.ans == "B") {
                    rlOptionA.setBackgroundResource(R.drawable.gkqleft_red_option_button);
                    rlOptionB.setBackgroundResource(R.drawable.gkqright_green_option_button);
                    Handler(Looper.myLooper()!!).postDelayed({
                        onTimeEnd()
                    }, 1000)
                } else if (question!!.ans == "C") {
                    rlOptionA.setBackgroundResource(R.drawable.gkqleft_red_option_button);
                    rlOptionC.setBackgroundResource(R.drawable.gkqleft_green_option_button);
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                } else {
                    // Any answer other than A, B or C falls into this branch, which marks D as
                    // correct.
                    rlOptionA.setBackgroundResource(R.drawable.gkqleft_red_option_button);
                    rlOptionD.setBackgroundResource(R.drawable.gkqright_green_option_button);
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                }
            }
        }, 1750)

    }


    /**
     * The same flash, verdict and scoring sequence as for A, using the right-hand drawables for B.
     * Any answer other than B, A or C lights D as correct.
     */
    private fun selectedOptionB() {
        rlOptionB.setBackgroundResource(R.drawable.gkqright_red_option_button)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionB.setBackgroundResource(R.drawable.gkqright_option_button)
        }, 250)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionB.setBackgroundResource(R.drawable.gkqright_green_option_button)
        }, 500)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionB.setBackgroundResource(R.drawable.gkqright_option_button)
        }, 750)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionB.setBackgroundResource(R.drawable.gkqright_red_option_button)
        }, 1000)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionB.setBackgroundResource(R.drawable.gkqright_option_button)
        }, 1250)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionB.setBackgroundResource(R.drawable.gkqright_green_option_button)
        }, 1500)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionB.setBackgroundResource(R.drawable.gkqright_option_button)
        }, 1750)
        Handler(Looper.myLooper()!!).postDelayed({
            if (question!!.ans == "B") {
                rlOptionB.setBackgroundResource(R.drawable.gkqright_green_option_button)
                Handler(Looper.myLooper()!!).postDelayed({
                    countQuestion++
                    MlyPrefManager.getInstance(this).addPoint(5);
                    if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)!!)
                                .submitScore(getString(R.string.leaderboard_id), MlyPrefManager.getInstance(this).points)
                    }
                    showNextQuestionDialog {_LoadNewQuestion()}
                }, 1000)
            } else {
                if (question!!.ans == "A") {
                    rlOptionB.setBackgroundResource(R.drawable.gkqright_red_option_button)
                    rlOptionA.setBackgroundResource(R.drawable.gkqleft_green_option_button)
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                } else if (question!!.ans == "C") {
                    rlOptionB.setBackgroundResource(R.drawable.gkqright_red_option_button)
                    rlOptionC.setBackgroundResource(R.drawable.gkqleft_green_option_button)
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                } else {
                    rlOptionB.setBackgroundResource(R.drawable.gkqright_red_option_button)
                    rlOptionD.setBackgroundResource(R.drawable.gkqright_green_option_button)
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                }
            }
        }, 1750)
    }

    /**
     * The same flash, verdict and scoring sequence for C on a left-hand tile. Any answer other
     * than C, B or A lights D as correct.
     */
    private fun selectedOptionC() {
        rlOptionC.setBackgroundResource(R.drawable.gkqleft_red_option_button)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionC.setBackgroundResource(R.drawable.gkqleft_option_button)
        }, 250)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionC.setBackgroundResource(R.drawable.gkqleft_green_option_button)
        }, 500)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionC.setBackgroundResource(R.drawable.gkqleft_option_button)
        }, 750)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionC.setBackgroundResource(R.drawable.gkqleft_red_option_button)
        }, 1000)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionC.setBackgroundResource(R.drawable.gkqleft_option_button)
        }, 1250)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionC.setBackgroundResource(R.drawable.gkqleft_green_option_button)
        }, 1500)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionC.setBackgroundResource(R.drawable.gkqleft_option_button)
        }, 1750)
        Handler(Looper.myLooper()!!).postDelayed({
            if (question!!.ans == "C") {
                rlOptionC.setBackgroundResource(R.drawable.gkqleft_green_option_button)
                Handler(Looper.myLooper()!!).postDelayed({
                    countQuestion++
                    MlyPrefManager.getInstance(this).addPoint(5)
                    if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)!!)
                                .submitScore(getString(R.string.leaderboard_id), MlyPrefManager.getInstance(this).points)
                    }
                    showNextQuestionDialog {_LoadNewQuestion()}
                }, 1000)
            } else {
                if (question!!.ans == "B") {
                    rlOptionC.setBackgroundResource(R.drawable.gkqleft_red_option_button)
                    rlOptionB.setBackgroundResource(R.drawable.gkqright_green_option_button)
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                } else if (question!!.ans == "A") {
                    rlOptionC.setBackgroundResource(R.drawable.gkqleft_red_option_button)
                    rlOptionA.setBackgroundResource(R.drawable.gkqleft_green_option_button)
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                } else {
                    rlOptionC.setBackgroundResource(R.drawable.gkqleft_red_option_button)
                    rlOptionD.setBackgroundResource(R.drawable.gkqright_green_option_button)
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                }
            }
        }, 1750)
    }

    /**
     * The same flash, verdict and scoring sequence for D on a right-hand tile. Any answer other
     * than D, B or C lights A as correct.
     */
    private fun selectedOptionD() {
        rlOptionD.setBackgroundResource(R.drawable.gkqright_red_option_button)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionD.setBackgroundResource(R.drawable.gkqright_option_button)
        }, 250)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionD.setBackgroundResource(R.drawable.gkqright_green_option_button)
        }, 500)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionD.setBackgroundResource(R.drawable.gkqright_option_button)
        }, 750)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionD.setBackgroundResource(R.drawable.gkqright_red_option_button)
        }, 1000)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionD.setBackgroundResource(R.drawable.gkqright_option_button)
        }, 1250)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionD.setBackgroundResource(R.drawable.gkqright_green_option_button)
        }, 1500)
        Handler(Looper.myLooper()!!).postDelayed({
            rlOptionD.setBackgroundResource(R.drawable.gkqright_option_button)
        }, 1750)
        Handler(Looper.myLooper()!!).postDelayed({
            if (question!!.ans == "D") {
                rlOptionD.setBackgroundResource(R.drawable.gkqright_green_option_button)
                Handler(Looper.myLooper()!!).postDelayed({
                    countQuestion++
                    MlyPrefManager.getInstance(this).addPoint(5)
                    if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)!!)
                                .submitScore(getString(R.string.leaderboard_id), MlyPrefManager.getInstance(this).points)
                    }
                    showNextQuestionDialog {_LoadNewQuestion()}
                }, 1000)
            } else {
                if (question!!.ans == "B") {
                    rlOptionD.setBackgroundResource(R.drawable.gkqright_red_option_button)
                    rlOptionB.setBackgroundResource(R.drawable.gkqright_green_option_button)
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                } else if (question!!.ans == "C") {
                    rlOptionD.setBackgroundResource(R.drawable.gkqright_red_option_button)
                    rlOptionC.setBackgroundResource(R.drawable.gkqleft_green_option_button)
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                } else {
                    rlOptionD.setBackgroundResource(R.drawable.gkqright_red_option_button)
                    rlOptionA.setBackgroundResource(R.drawable.gkqleft_green_option_button)
                    Handler(Looper.myLooper()!!).postDelayed({

                        onTimeEnd()
                    }, 1000)
                }
            }
        }, 1750)
    }



    /**
     * With disable true, the tile whose id matches stays enabled and the other three are disabled;
     * an id matching none of the four leaves every tile as it was. With disable false, the id is
     * ignored and all four are enabled.
     */
    private fun disableClick(disable: Boolean, id: Int) {
        if (disable) {
            when (id) {
                R.id.rlOptionA -> {
                    rlOptionA.isEnabled = true
                    rlOptionB.isEnabled = false
                    rlOptionC.isEnabled = false
                    rlOptionD.isEnabled = false
                }
                R.id.rlOptionB -> {
                    rlOptionA.isEnabled = false
                    rlOptionB.isEnabled = true
                    rlOptionC.isEnabled = false
                    rlOptionD.isEnabled = false
                }
                R.id.rlOptionC -> {
                    rlOptionA.isEnabled = false
                    rlOptionB.isEnabled = false
                    rlOptionC.isEnabled = true
                    rlOptionD.isEnabled = false
                }
                R.id.rlOptionD -> {
                    rlOptionA.isEnabled = false
                    rlOptionB.isEnabled = false
                    rlOptionC.isEnabled = false
                    rlOptionD.isEnabled = true
                }


            }
        } else {
            rlOptionA.isEnabled = true
            rlOptionB.isEnabled = true
            rlOptionC.isEnabled = true
            rlOptionD.isEnabled = true
        }
    }

    /**
     * Undoes everything a previous round changed: the text, the "-" marks and disabled tiles left
     * by fifty-fifty, and the red or green reveal backgrounds. It runs in initViews and again at
     * the start of every _LoadNewQuestion.
     */
    private fun removeOldQuestionData() {
        tvQuestion.text = ""
        tvOptionA.text = ""
        tvOptionB.text = ""
        tvOptionC.text = ""
        tvOptionD.text = ""
        tvPrice.text = ""
        rlOptionA.visibility = View.VISIBLE
        rlOptionA.setBackgroundResource(R.drawable.gkqleft_option_button)
        rlOptionB.visibility = View.VISIBLE
        rlOptionB.setBackgroundResource(R.drawable.gkqright_option_button)
        rlOptionC.visibility = View.VISIBLE
        rlOptionC.setBackgroundResource(R.drawable.gkqleft_option_button)
        rlOptionD.visibility = View.VISIBLE
        rlOptionD.setBackgroundResource(R.drawable.gkqright_option_button)
        disableClick(false, 0)
    }



    /**
     * Sets up a round. It restarts ads, clears the lifelines, shows the ladder and the cleared
     * board, checks the network, fetches a question, and after a three-second countdown fills the
     * board and starts the timer. Without a network it shows the offline sheet instead.
     */
    private fun _LoadNewQuestion() {

        showProgressDialog("Please wait a moment")
        adsLoadReq()

        // Every lifeline becomes available again for each new question, including one loaded by
        // the swap lifeline.
        lifeLineAudiencePollAvailable = false
        lifeLinePhoneFriendAvailable = false
        lifeLineSwipAvailable = false
        lifeLineFiftyFiftyAvailable = false
        priceListAdapter.setCurrentQuestionPrice(countQuestion)
        rlqPriceListIsVisible = true
        rlPriceListContainer.animate().translationX(0f).setDuration(1000).start();
        removeOldQuestionData()
        // Uses the capability check, which also registers networkCallback on its first call.
        if (isNetworkAvailable()) {
            // Example: countQuestion 0 to 3 gives a 30-count timer, and countQuestion 4 or more
            // gives 45.
            if (countQuestion >= 4) {
                circleTimer!!.setMaxCount(45);
            } else {
                circleTimer!!.setMaxCount(30);

            }
            // After all 17 rungs have been answered, countQuestion is 17 and the game ends.
            // gameOverDialog then decrements it to 16, the top prize.
            if (countQuestion >= qPrice.size) {
                onTimeEnd();
                return;
            }

            // Any exception while fetching shows a toast and closes the activity, so the round
            // never runs with a missing question.
            try {
                    question = dbHelper!!.getQuestion(language)
            } catch (e: SQLiteException) {
                e.printStackTrace()
                Toast.makeText(this, "Something Want Wrong... Please Contact App Developers", Toast.LENGTH_SHORT).show()
                finish()
                return
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, "Something Want Wrong... Please Contact App Developers", Toast.LENGTH_SHORT).show()
                finish()
                return
            }

            // countdownTick starts at 1, so the first tick reads "Starting in 2 Seconds". The
            // next-question sound plays on the tick where countdownTick is 2, which is the second
            // tick.
            countdownTick = 1
            showProgressDialog("Starting in 3 Seconds")
            // A 3000 ms timer with 1000 ms ticks, which updates the progress text on each tick and
            // plays the next-question sound on the second.
            object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    showProgressDialog("Starting in " + (3 - countdownTick) + " Seconds")
                    if (countdownTick == 2) {
                        playNextQuestionSound()
                    }
                    countdownTick++
                }

                // Hides the countdown, slides the ladder away, then starts or disables the timer
                // and fills the board.
                override fun onFinish() {
                    hideProgressDialog()
                    rlPriceListContainer.post {
                        rlqPriceListIsVisible = false
                        rlPriceListContainer.animate().translationX(rlPriceListContainer.width.toFloat()).setDuration(1000).start();
                    }
                    // Questions up to index 8 are timed. From index 9 on, the max count is set to
                    // 0 and startTimer is not called.
                    if (countQuestion <= 8) {
                        circleTimer!!.startTimer(this@MlyQuestionActivity);
                    } else {
                        circleTimer!!.setMaxCount(0);
                    }
                    if (question != null) {
                        // Marks the question as read for this language through MlyDBHelper; only
                        // the log line depends on the result.
                        if (dbHelper!!.questionReaded(question!!.id, language)) { Log.e(TAG, "loadQuation: question != null updateLast Question ::  success") } else { Log.e(TAG, "loadQuation: question != null updateLast Question ::  fail") } }
                    question!!.prityPrint()
                    tvQuestion.text = question!!.question
                    tvOptionA.text = question!!.optionA
                    tvOptionB.text = question!!.optionB
                    tvOptionC.text = question!!.optionC
                    tvOptionD.text = question!!.optionD
                    // Shows the rung now at stake. Example: countQuestion 3 shows "₹ 10,000".
                    tvPrice.text = qPriceString[countQuestion]
                }
            }.start()
        } else {
            // Without a network the timer is reset and the sheet is shown from a posted message,
            // skipped when the fragment manager is already destroyed.
            circleTimer!!.reset()
            Handler(Looper.myLooper()!!).post {
                val instance = MlyInternetBottomSheetDialog.getInstance()
                instance.isCancelable = false
                if (!supportFragmentManager.isDestroyed) {
                    instance.show(supportFragmentManager, "Dialog")
                }
            }
        }
    }

    /**
     * Creates a MediaPlayer for each call and releases it when playback completes. No sound plays
     * when the preference is off.
     */
    private fun playNextQuestionSound() {
        if (MlyPrefManager.getInstance(this).sound) {
            val mediaPlayer = MediaPlayer.create(this, R.raw.gkqnext_question)
            mediaPlayer.start()
            mediaPlayer.setOnCompletionListener { mp: MediaPlayer? -> mediaPlayer.release() }
        }
    }


    /**
     * Both ways out of this dialog lead through OK, which starts a new ad load round before
     * dismissing.
     */
    private fun noAdsAvailableDialoag() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage("No Ads available at the moment please try again  or later...!")
        builder.setPositiveButton("OK") { di: DialogInterface, i: Int ->
            adsLoadReq()
            di.dismiss()
        }
        builder.create()
        builder.show()
    }


    /**
     * The dialog cannot be cancelled or dismissed by an outside touch, so one of the two callbacks
     * always runs. Callers rely on that to resume the timer or re-enable the tiles. The dialog is
     * dismissed before the callback runs.
     */
    private fun askForConfirmationDialog(message: String, positiveButton: View.OnClickListener, nagetiveButton: View.OnClickListener) {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.mlyalert_dialog_confirmation, null, true)
        builder.setView(view)
        view.findViewById<TextView>(R.id.tvMessage).setText(message)
        val dialog = builder.create()
        view.findViewById<View>(R.id.positiveButton).setOnClickListener { view1: View? ->
            dialog.dismiss()
            positiveButton.onClick(view1)
        }
        view.findViewById<View>(R.id.negativeButton).setOnClickListener { view1: View? ->
            dialog.dismiss()
            nagetiveButton.onClick(view1)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Behaves exactly like askForConfirmationDialog; the lifeline handlers use this one for their
     * ad prompts.
     */
    private fun askForConfirmationDialogAd(message: String, positiveButton: View.OnClickListener, nagetiveButton: View.OnClickListener) {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.mlyalert_dialog_confirmation, null, true)
        builder.setView(view)
        view.findViewById<TextView>(R.id.tvMessage).setText(message)
        val dialog = builder.create()
        view.findViewById<View>(R.id.positiveButton).setOnClickListener { view1: View? ->
            dialog.dismiss()
            positiveButton.onClick(view1)
        }
        view.findViewById<View>(R.id.negativeButton).setOnClickListener { view1: View? ->
            dialog.dismiss()
            nagetiveButton.onClick(view1)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Reuses a single ProgressDialog. If it is showing, only the message changes; if hidden, it is
     * shown again with the new message and made non-cancelable.
     */
    private fun showProgressDialog(message: String) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.setMessage(message)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
            hideProgressDialog()
        } else {
            if (progressDialog!!.isShowing()) {
                progressDialog!!.setMessage(message)
            } else {
                progressDialog!!.setMessage(message)
                progressDialog!!.setCanceledOnTouchOutside(false)
                progressDialog!!.setCancelable(false)
                progressDialog!!.show()
            }
        }
    }

    /**
     * Requires showProgressDialog to have run first, since progressDialog is dereferenced with !!.
     */
    private fun hideProgressDialog() {
        if (progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
        }
    }


    /**
     * Taps the correct option 6000 ms after the call, which opens the same confirmation dialog a
     * player's tap would.
     */
    private fun _runTest() {
        Handler(Looper.myLooper()!!).postDelayed({
            when (question!!.ans) {
                "A" -> rlOptionA.performClick()
                "B" -> rlOptionB.performClick()
                "C" -> rlOptionC.performClick()
                "D" -> rlOptionD.performClick()
            }
        }, 6000)
    }

    /**
     * Timeouts from circleTimer and wrong answers both end here, so both take the gameOverDialog
     * path with isFromQuite as it is.
     */
    override fun onTimeEnd() {
        gameOverDialog()
    }

    /**
     * Continues only with a network. Otherwise it resets the timer and posts
     * ShowNextQuestionDialogRunnable, which receives this activity. The dialog is not shown once
     * the activity is finishing.
     */
    private fun showNextQuestionDialog(listener: View.OnClickListener) {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.mlyalert_dialog_correct, null, true)
        builder.setView(view)
        val dialog = builder.create()
        view.findViewById<View>(R.id.btnNext).setOnClickListener { view1: View? ->
            dialog.dismiss()
            if (isNetworkAvailable()) {
                listener.onClick(view1)
            } else {
                circleTimer!!.reset()
                Handler(Looper.myLooper()!!).post(ShowNextQuestionDialogRunnable(this))
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Shows "Connecting..." while MlyPhoneFriendView runs, which also receives circleTimer. When
     * the view reports completion, the answer letter and its option text appear 500 ms later, and
     * only then is close enabled.
     */
    private fun _showPhonoFriendDialog(listener: View.OnClickListener){
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.mlyalert_dialog_joker, null, true)
        builder.setView(view)

        val dialog = builder.create()
        view.findViewById<TextView>(R.id.tvStatus).text = "Connecting..."
        view.findViewById<MlyPhoneFriendView>(R.id.phoneFriendView).start(View.OnClickListener {
            view.findViewById<TextView>(R.id.tvStatus).text = "Connected\nListening Ans..."
            Handler(Looper.myLooper()!!).postDelayed({
                when (question!!.ans) {
                    "A" -> view.findViewById<TextView>(R.id.tvStatus).text = "Connected\nAns is " + question!!.ans + " : " + question!!.optionA
                    "B" -> view.findViewById<TextView>(R.id.tvStatus).text = "Connected\nAns is " + question!!.ans + " : " + question!!.optionB
                    "C" -> view.findViewById<TextView>(R.id.tvStatus).text = "Connected\nAns is " + question!!.ans + " : " + question!!.optionC
                    "D" -> view.findViewById<TextView>(R.id.tvStatus).text = "Connected\nAns is " + question!!.ans + " : " + question!!.optionD
                }
                view.findViewById<View>(R.id.ivClose).isEnabled = true
            }, 500)
        }, circleTimer!!)
        view.findViewById<View>(R.id.ivClose).setOnClickListener { view1: View? ->
            dialog.dismiss()
            listener.onClick(view1)
        }
        // Close starts disabled, so the player cannot leave the dialog before the answer is
        // revealed.
        view.findViewById<View>(R.id.ivClose).isEnabled = false
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.window!!.setGravity(Gravity.CENTER_VERTICAL)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
    /**
     * For all four flags, true means the lifeline is spent for the current question.
     * _LoadNewQuestion resets all four to false, and gameOverDialog stores 0 for a spent lifeline
     * and 1 for an unused one.
     */
    var lifeLineAudiencePollAvailable = false   // 1
    var lifeLinePhoneFriendAvailable = false    // 2
    var lifeLineSwipAvailable = false           // 3
    var lifeLineFiftyFiftyAvailable = false     // 4

    /**
     * Passes back presses to the quit icon, so back gets the same confirmation and the
     * closeDialogShowing guard.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ivQuite.performClick()
            }
        }


    /**
     * Builds the poll dialog and starts its animation with the correct answer, the close button
     * and circleTimer. Closing runs the listener, which resumes the timer.
     */
    private fun showAudiencePoll(listener: View.OnClickListener) {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.mlyalert_dialog_audience_poll, null, true)
        builder.setView(view)
        val dialog = builder.create()
        // Posted 100 ms later, so it runs after dialog.show() below has attached the view.
        Handler(Looper.myLooper()!!).postDelayed({

            view.findViewById<MlyAudiencePoll>(R.id.audiencePoll).startAudiencePullAnimation(question!!.ans!!, view.findViewById(R.id.ivClose), circleTimer!!)
        }, 100)
        view.findViewById<View>(R.id.ivClose).setOnClickListener { view1: View? ->
            dialog.dismiss()
            listener.onClick(view1)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    // Game Over Dialog

    private fun gameOverDialog() {
        // The decrement turns the count of correct answers into the index of the last rung
        // reached. Example: three correct answers give index 2, which is ₹5,000; with no correct
        // answer it reaches -1 and the prize shown is 0.
        circleTimer!!.reset()
        // When the player quits, the last rung reached is paid in full. Example: countQuestion 7
        // becomes 6, and ₹80000 is shown.
        countQuestion--
        if (isFromQuite) {
            val builder = AlertDialog.Builder(this)
            val view = layoutInflater.inflate(R.layout.mlyalert_dialog_end, null, true)
            builder.setView(view)
            val dialog = builder.create()
            val price = view.findViewById<TextView>(R.id.tvWonPrice)

            // Keeps the index inside qPrice before it is read.
            if (countQuestion >= qPrice.size) {
                countQuestion--
            }
            // The amount is printed as a plain integer after the rupee sign, without the grouping
            // that qPriceString uses.
            price.text = "\u20B9 " + if (countQuestion >= 0) qPrice[countQuestion] else 0
            view.findViewById<View>(R.id.btnMainMenu).setOnClickListener {
                dialog.dismiss()
                setResult(RESULT_OK)
                finish()
            }
            // Stores one score row and leaves with RESULT_OK. The row holds the name, prize,
            // lifeline usage, a quit marker, language and time.
            view.findViewById<View>(R.id.btnUploadScore).setOnClickListener {
                dialog.dismiss()
                val contentValues = ContentValues()
                contentValues.put("name", userName)
                contentValues.put("winprice", if (countQuestion >= 0) qPrice[countQuestion] else 0)
                // Each lifeline column holds 1 if it was not used on the final question and 0 if
                // it was spent.
                contentValues.put("audiencepoll", if (lifeLineAudiencePollAvailable) 0 else 1)
                contentValues.put("fiftyfifty", if (lifeLineFiftyFiftyAvailable) 0 else 1)
                contentValues.put("phonefriend", if (lifeLinePhoneFriendAvailable) 0 else 1)
                contentValues.put("swap", if (lifeLineSwipAvailable) 0 else 1)
                contentValues.put("gameQuite", 1)
                contentValues.put("lan", language)
                // The timestamp is stored as text in day/month/year form with a 12-hour clock and
                // AM/PM marker, using the device's default locale.
                contentValues.put("createdAt", SimpleDateFormat("dd/MM/yyyy h:mm a").format(Date(System.currentTimeMillis())))
                if (dbHelper!!.addUserData(contentValues)) {
                    Log.e(TAG, "onClick: UserData Inserted")
                } else {
                    Log.e(TAG, "onClick: UserData Inserted")
                }
                setResult(RESULT_OK)
                finish()
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // Show failures and sound errors are caught and printed, so a late call while the
            // activity is closing does not crash.
            try {
                if (!isFinishing) {
                    dialog.show()
                }
                if (MlyPrefManager.getInstance(this).sound) {
                    MediaPlayer.create(this, R.raw.gkqoptionlock).apply { setOnCompletionListener { it.release() } }.start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A wrong answer or a timeout pays the last safe level reached instead of the last
            // rung.
            val builder = AlertDialog.Builder(this)
            val view = layoutInflater.inflate(R.layout.mlyalert_dialog_end, null, true)
            builder.setView(view)
            val dialog = builder.create()
            // Safe levels: the top rung (70000000) is kept, anything from 320000 pays 320000,
            // anything from 10000 pays 10000, and below that the prize is 0. Example: index 6
            // (80000) pays 10000, and index 9 (640000) pays 320000.
            view.findViewById<TextView>(R.id.tvWonPrice).text = "\u20B9 " +
                    if (countQuestion >= 0)
                        if (qPrice[countQuestion] == 70000000) qPrice[countQuestion]
                        else if (qPrice[countQuestion] >= 320000) 320000
                        else if (qPrice[countQuestion] >= 10000) 10000 else 0
                    else 0
            view.findViewById<View>(R.id.btnMainMenu).setOnClickListener {
                dialog.dismiss()
                setResult(RESULT_OK)
                finish()
            }
            view.findViewById<View>(R.id.btnUploadScore).setOnClickListener {
                dialog.dismiss()
                val contentValues = ContentValues()
                contentValues.put("name", userName)
                // Stores the same safe-level amount the dialog shows. This row carries no
                // gameQuite column.
                if (countQuestion >= 0) {
                    if (qPrice[countQuestion] == 70000000) {
                        contentValues.put("winprice", qPrice[countQuestion])
                    } else if (qPrice[countQuestion] >= 320000) {
                        contentValues.put("winprice", 320000)
                    } else if (qPrice[countQuestion] >= 10000) {
                        contentValues.put("winprice", 10000)
                    } else {
                        contentValues.put("winprice", 0)
                    }
                } else {
                    contentValues.put("winprice", 0)
                }
                contentValues.put("audiencepoll", if (lifeLineAudiencePollAvailable) 0 else 1)
                contentValues.put("fiftyfifty", if (lifeLineFiftyFiftyAvailable) 0 else 1)
                contentValues.put("phonefriend", if (lifeLinePhoneFriendAvailable) 0 else 1)
                contentValues.put("swap", if (lifeLineSwipAvailable) 0 else 1)
                contentValues.put("lan", language)
                contentValues.put("createdAt", SimpleDateFormat("dd/MM/yyyy h:mm a").format(Date(System.currentTimeMillis())))
                if (dbHelper!!.addUserData(contentValues)) {
                    Log.e(TAG, "onClick: UserData Inserted")
                } else {
                    Log.e(TAG, "onClick: UserData Inserted")
                }
                setResult(RESULT_OK)
                finish()
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            try {
                if (!isFinishing) {
                    dialog.show()
                }
                if (MlyPrefManager.getInstance(this).sound) {
                    MediaPlayer.create(this, R.raw.gkqoptionlock).apply { setOnCompletionListener { it.release() } }.start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only logs the call after the default save.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.e(TAG, "onSaveInstanceState")
    }
    /**
     * Pausing the timer here keeps the clock from running while the activity is in the background,
     * including while an interstitial covers it.
     */
    override fun onPause() {
        circleTimer!!.pauseTimer()
        super.onPause()
    }
    /**
     * Resumes the timer on every return to the foreground, including the first resume after
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        circleTimer!!.resumeTimer()
    }
    /**
     * Unregisters only when registration happened, since ConnectivityManager throws
     * IllegalArgumentException for a callback it does not hold.
     */
    override fun onDestroy() {
        if (networkCallbackRegistered) {
            getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallback)
        }
        super.onDestroy()
    }

    /**
     * Seventeen rungs, indexed by countQuestion. The products are plain amounts: 1600 * 100 is
     * 160000, and 7000 * 10000 is 70000000, which the game-over branch checks as the top prize.
     */
    private val qPrice = intArrayOf(1000, 2000, 5000, 10000, 20000, 40000, 80000, 1600 * 100, 3200 * 100, 6400 * 100, 12500 * 100, 2500 * 1000, 5000 * 1000, 1000 * 10000, 3000 * 10000, 5000 * 10000, 7000 * 10000)
    /**
     * Display labels for the same seventeen rungs in Indian digit grouping. It must stay the same
     * length and order as qPrice, because both are indexed by countQuestion and the adapter
     * highlights by that index.
     */
    private val qPriceString = arrayOf(
            "\u20B9 1,000",
            "\u20B9 2,000",
            "\u20B9 5,000",
            "\u20B9 10,000",
            "\u20B9 20,000",
            "\u20B9 40,000",
            "\u20B9 80,000",
            "\u20B9 1,60,000",
            "\u20B9 3,20,000",
            "\u20B9 6,40,000",
            "\u20B9 12,50,000",
            "\u20B9 25 Lakh",
            "\u20B9 50 Lakh",
            "\u20B9 1 Crore",
            "\u20B9 3 Crore",
            "\u20B9 5 Crore",
            "\u20B9 7 Crore",
    )

}
