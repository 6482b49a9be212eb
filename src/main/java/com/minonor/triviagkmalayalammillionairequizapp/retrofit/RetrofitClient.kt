/*
 * Builds the Retrofit client for the quiz server. The base URL comes from the quiz.server.url
 * system property when it is set, and JSON bodies are decoded with Gson. Each read of instance
 * builds a new client.
 */
package com.minonor.triviagkmalayalammillionairequizapp.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {

    companion object {
        private const val BASE_URL = "https://quiz-server.example/mobile_app/android/QuizApps/Malayalam/"
        val instance: Retrofit
            get() {
                return Retrofit.Builder()
                    .baseUrl(System.getProperty("quiz.server.url") ?: BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
    }
}
