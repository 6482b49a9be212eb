package com.minonor.triviagkmalayalammillionairequizapp.util

import android.os.Handler
import android.os.Looper
import com.minonor.triviagkmalayalammillionairequizapp.retrofit.RetrofitClient
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Constructing it starts the check: a TCP connect to the quiz server's host and port, off the
 * main thread, whose answer reaches OnComplete on the main thread.
 */
abstract class MlyquizInternetConnection {

    init {
        val baseUrl = RetrofitClient.instance.baseUrl()
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            val isNetworkAvailable = try {
                Socket().use { it.connect(InetSocketAddress(baseUrl.host, baseUrl.port), TIMEOUT_MS) }
                true
            } catch (e: IOException) {
                false
            }
            mainHandler.post { OnComplete(isNetworkAvailable) }
        }.start()
    }

    abstract fun OnComplete(isNetworkAvailable: Boolean)

    companion object {
        private const val TIMEOUT_MS = 1500
    }
}
