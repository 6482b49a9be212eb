/*
 * Shows a full-screen splash with an animated logo while starting the Google Mobile Ads and
 * AppLovin SDKs, then checks connectivity before going further. onCreate builds the view model
 * from a Retrofit-backed repository, runs the logo animation and posts a check of the active
 * network. With a usable network, initObj waits two seconds, calls loadIds and opens
 * MlyMainActivity; otherwise a non-cancelable internet bottom sheet is shown. loadIds copies the
 * ad identifiers from the quiz response into MlyConstantAds and starts Unity Ads, and the
 * connectivity callback registered during the check is released in onDestroy.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.minonor.triviagkmalayalammillionairequizapp.model.MlyApiResponse
import com.minonor.triviagkmalayalammillionairequizapp.repository.UcAdsRepository
import com.minonor.triviagkmalayalammillionairequizapp.retrofit.RetrofitClient
import com.minonor.triviagkmalayalammillionairequizapp.retrofit.RetrofitService
import com.minonor.triviagkmalayalammillionairequizapp.util.MlyConstantAds
import com.minonor.triviagkmalayalammillionairequizapp.viewmodels.MlyGKQuizViewModel
import com.minonor.triviagkmalayalammillionairequizapp.viewmodels.MlyUcViewModelProvider
import com.minonor.triviagkmalayalammillionairequizapp.bottomsheet.MlyInternetBottomSheetDialog
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MlySplashScreen : AppCompatActivity(), IUnityAdsInitializationListener {
    /**
     * Assigned in onCreate before any posted work can call loadIds, which reads it; being
     * lateinit, reading it earlier throws.
     */
    lateinit var viewModel: MlyGKQuizViewModel
    lateinit var ivLogo: ImageView

    @SuppressLint("ObjectAnimatorBinding")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 30 and above hides the status bar through the insets controller; older versions use
        // the full-screen window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController!!.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        setContentView(R.layout.mlyactivity_splace_screen)
        val retroFitService = RetrofitClient.instance.create(RetrofitService::class.java)
        val repository = UcAdsRepository(retroFitService)

        // The factory is needed so ViewModelProvider can build MlyGKQuizViewModel with the
        // repository argument; the provider keeps the same instance across configuration changes
        // of this activity.
        val viewModelProviderFactory = MlyUcViewModelProvider(repository)
        viewModel = ViewModelProvider(this, viewModelProviderFactory).get(
            MlyGKQuizViewModel::class.java
        )
        // The completion callback only logs each mediation adapter's description and latency;
        // nothing below waits for it.
        MobileAds.initialize(this) { initializationStatus ->
            val statusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
            for (adapterClass in statusMap.keys) {
                val status = statusMap[adapterClass]
                Log.d(
                    "MyApp", String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status!!.description, status.latency
                    )
                )
            }
        }
        // These privacy flags are set before initializeSdk so they are already in place when the
        // AppLovin SDK starts.
        AppLovinPrivacySettings.setHasUserConsent(true, this);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, this);
        AppLovinPrivacySettings.setDoNotSell(false, this);
        AppLovinSdk.getInstance(this).mediationProvider = "max"
        AppLovinSdk.initializeSdk(this) { configuration ->
            Log.d("Applovin", "AppLovin SDK is initialized");
        }
        ivLogo = findViewById(R.id.ivLogo)

        // Alpha goes from 0 to 1 over 1000 ms while the scale grows from 0 to 1.2, then the scale
        // settles back to 1 over 200 ms, so the logo overshoots and the effect ends at 1200 ms.
        val fadeIn = ObjectAnimator.ofFloat(ivLogo, "alpha", 0f, 1f)
        fadeIn.duration = 1000
        val scaleUpX = ObjectAnimator.ofFloat(ivLogo, "scaleX", 0f, 1.2f)
        scaleUpX.duration = 1000
        val scaleUpY = ObjectAnimator.ofFloat(ivLogo, "scaleY", 0f, 1.2f)
        scaleUpY.duration = 1000
        val scaleDownX = ObjectAnimator.ofFloat(ivLogo, "scaleX", 1.2f, 1f)
        scaleDownX.duration = 200
        val scaleDownY = ObjectAnimator.ofFloat(ivLogo, "scaleY", 1.2f, 1f)
        scaleDownY.duration = 200
        val animatorSet = AnimatorSet()
        animatorSet.play(fadeIn)
        // before() chains each scale-down to begin when its matching scale-up ends, at 1000 ms.
        animatorSet.play(scaleUpX).before(scaleDownX)
        animatorSet.play(scaleUpY).before(scaleDownY)
        animatorSet.play(scaleDownX)
        animatorSet.play(scaleDownY)
        animatorSet.start()
        // A zero delay still defers the check to a later main-thread message, after onCreate has
        // returned.
        Handler(Looper.myLooper()!!).postDelayed({
            if (isNetworkAvailable()) {
                initObj()
            } else {
                // The dialog is shown in a further posted message, and only if the fragment
                // manager is not destroyed by then; isCancelable false stops back presses and
                // outside taps from dismissing it.
                Handler(Looper.myLooper()!!).post {
                    val bottomSheetDialog = MlyInternetBottomSheetDialog.getInstance()
                    bottomSheetDialog.isCancelable = false
                    if (!supportFragmentManager.isDestroyed) {
                        bottomSheetDialog.show(supportFragmentManager, "Dialog")
                    }
                }
            }
        }, 0)
    }

    private fun initObj() {
        // The 2000 ms delay lets the 1200 ms logo animation finish before the next screen opens;
        // loadIds is started just before startActivity.
        Handler(Looper.myLooper()!!).postDelayed({
            loadIds()
            val intent = Intent(this@MlySplashScreen, MlyMainActivity::class.java)
            startActivity(intent)
        }, 2000)
    }

    private fun loadIds() {
        // Runs on the main dispatcher because LiveData observe must be called on the main thread;
        // the observer is tied to this activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.getQuizQuestions().observe(this@MlySplashScreen, Observer<MlyApiResponse> {

                MlyConstantAds.mobAdsID = it.appdata.ad_full
                MlyConstantAds.applovinAdsID = it.appdata.applovin_full
                MlyConstantAds.unityAdsID = it.appdata.unityID
                // No trimming is done, so "a, b,c,d" gives "a", " b" and "c" for the three indexes
                // and ignores "d"; with fewer than three parts the earlier MlyConstantAds values
                // stay unchanged.
                var arrLis = it.appdata.fulltype.split(",")
                if (arrLis.size >= 3) {
                    MlyConstantAds.zeroIndex = arrLis.get(0);
                    MlyConstantAds.firstIndex = arrLis.get(1);
                    MlyConstantAds.secondIndex = arrLis.get(2);
                }
                // Uses the Unity identifier stored just above, and runs again on every value the
                // observed data emits.
                UnityAds.initialize(
                    applicationContext,
                    MlyConstantAds.unityAdsID,
                )
            })

        }
    }


    /**
     * Sets isNetworkAvailable true when a network becomes available and false when it is lost.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            isNetworkAvailable = true
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            isNetworkAvailable = false
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        }
    }

    private var isNetworkAvailable = false
    /**
     * Set once a callback request is made, so onDestroy unregisters only a callback that was
     * actually registered.
     */
    private var networkCallbackRegistered = false

    /**
     * The result comes from the active network's capabilities at call time, not from the field set
     * by networkCallback. The callback is registered here and unregistered in onDestroy.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(ConnectivityManager::class.java)!!
        // API 24 and above track the default network; older versions request a network with
        // internet capability over Wi-Fi or cellular.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val builder: NetworkRequest.Builder = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            connectivityManager.requestNetwork(builder.build(), networkCallback)
        }
        networkCallbackRegistered = true
        val hasValidInternetConnection =
            isNetworkCapabilitiesValid(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))
        return hasValidInternetConnection
    }

    /**
     * Requires non-null capabilities with both internet and validated flags plus one of four
     * transports; for example, a cellular network that has internet but is not yet validated
     * returns false, which leads to the bottom sheet.
     */
    private fun isNetworkCapabilitiesValid(networkCapabilities: NetworkCapabilities?): Boolean {
        return (networkCapabilities != null && networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        ) &&
                networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                ) &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

                )
    }

    override fun onDestroy() {
        // The callback is unregistered before super.onDestroy so it does not outlive the activity.
        if (networkCallbackRegistered) {
            getSystemService(ConnectivityManager::class.java)!!.unregisterNetworkCallback(networkCallback)
        }
        super.onDestroy()
    }

    override fun onInitializationComplete() {
        TODO("Not yet implemented")
    }

    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError?,
        message: String?
    ) {
        TODO("Not yet implemented")
    }
}
