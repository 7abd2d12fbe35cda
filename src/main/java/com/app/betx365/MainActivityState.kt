/*
 * Getters and setters over MainActivity's static network LiveData, web URL and error-dialog flag,
 * so SplashActivity and ConnectionChangeHandler share one state without holding an activity
 * instance.
 */
package com.app.betx365

import androidx.lifecycle.MutableLiveData

object MainActivityState {
    fun getNetworkUpdate(): MutableLiveData<Boolean> = MainActivity.networkUpdate
     fun getWebUrl(): String? = MainActivity.webUrl
     fun isErrorDialogShowing(): Boolean = MainActivity.isErrorDialogShowing
     fun setErrorDialogShowing(showing:Boolean){
        MainActivity.isErrorDialogShowing = showing
    }
     fun setNetworkUpdate(liveData: MutableLiveData<Boolean>){
        MainActivity.networkUpdate = liveData
    }
     fun setWebUrl(url:String?) {
        MainActivity.webUrl = url
    }
}
