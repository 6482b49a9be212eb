/*
 * Shows the MlyInternetBottomSheetDialog instance on the activity as a non-cancelable bottom
 * sheet, and skips the show once the fragment manager is destroyed.
 */
package com.minonor.triviagkmalayalammillionairequizapp

import com.minonor.triviagkmalayalammillionairequizapp.bottomsheet.MlyInternetBottomSheetDialog

class ShowNextQuestionDialogRunnable(private val activity:MlyQuestionActivity) : Runnable {
    override fun run() {
        val mlyInternetBottomSheetDialog = MlyInternetBottomSheetDialog.getInstance()
        // Setting this stops the user from dismissing the sheet with back or an outside tap.
        mlyInternetBottomSheetDialog.isCancelable = false
        if (!activity.supportFragmentManager.isDestroyed) {
            mlyInternetBottomSheetDialog.show(activity.supportFragmentManager,"Dialog")
        }
    }
}
