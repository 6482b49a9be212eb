package com.minonor.triviagkmalayalammillionairequizapp.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.minonor.triviagkmalayalammillionairequizapp.R

/**
 * Says that there is no internet connection. Callers make it not cancelable, so Retry is the only
 * way out: it dismisses the sheet and recreates the activity, which then runs its own check again.
 */
class MlyInternetBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mlybottomsheet_internet, container, false)
        view.findViewById<View>(R.id.btnRetry).setOnClickListener {
            val activity = requireActivity()
            dismiss()
            activity.recreate()
        }
        return view
    }

    companion object {
        fun getInstance(): MlyInternetBottomSheetDialog = MlyInternetBottomSheetDialog()
    }
}
