/*
 * Builds the quiz view model, starting a repository load on an IO coroutine at construction and
 * handing observers the repository's LiveData.
 */
package com.minonor.triviagkmalayalammillionairequizapp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.minonor.triviagkmalayalammillionairequizapp.model.MlyApiResponse
import com.minonor.triviagkmalayalammillionairequizapp.repository.UcAdsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MlyGKQuizViewModel(private val repository: UcAdsRepository) : ViewModel() {

    init {
        // The load runs on Dispatchers.IO, and launch returns at once, so construction does not
        // wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            repository.getData()
        }
    }

    fun getQuizQuestions(): LiveData<MlyApiResponse> {
        return repository.data
    }
}
