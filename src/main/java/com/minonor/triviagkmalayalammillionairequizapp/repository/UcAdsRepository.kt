/*
 * Fetches ad configuration through RetrofitService and exposes it as read-only LiveData, which is
 * filled only when getData is called from a coroutine.
 */
package com.minonor.triviagkmalayalammillionairequizapp.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.minonor.triviagkmalayalammillionairequizapp.model.MlyApiResponse
import com.minonor.triviagkmalayalammillionairequizapp.retrofit.RetrofitService

class UcAdsRepository(private val retrofitService: RetrofitService) {


    private val liveData = MutableLiveData<MlyApiResponse>()




    val data : LiveData<MlyApiResponse>
    get() = liveData


    suspend fun getData()
    {
        val result  = retrofitService.getAdsData()



        // postValue works off the main thread; a null body posts nothing, so observers keep the
        // last value.
        if (result.body()!=null){
            liveData.postValue(result.body())
        }else{
            Log.d("REUSLT",result.message())

        }


    }


}
