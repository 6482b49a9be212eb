/*
 * Factory that ViewModelProvider calls to build a MlyGKQuizViewModel around one shared repository.
 */
package com.minonor.triviagkmalayalammillionairequizapp.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.minonor.triviagkmalayalammillionairequizapp.repository.UcAdsRepository

class MlyUcViewModelProvider(private val repository: UcAdsRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a MlyGKQuizViewModel whatever modelClass names, cast to T.
        return MlyGKQuizViewModel(repository) as T
    }
}
