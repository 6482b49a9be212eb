/*
 * Declares one suspend GET call whose Response wraps an MlyApiResponse, so callers can check the
 * HTTP status first.
 */
package com.minonor.triviagkmalayalammillionairequizapp.retrofit

import com.minonor.triviagkmalayalammillionairequizapp.model.MlyApiResponse

import retrofit2.Response
import retrofit2.http.GET

interface RetrofitService {
    @GET("MalayalamGK2023.php")
    suspend fun getAdsData(): Response<MlyApiResponse>
}
