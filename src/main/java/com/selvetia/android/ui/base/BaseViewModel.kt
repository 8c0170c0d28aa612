/*
 * Gives view models a main-thread coroutine scope and shared loading and error LiveData. uiScope
 * uses a SupervisorJob, so a failing child doesn't cancel its siblings, and onCleared cancels all
 * of them.
 */
package com.selvetia.android.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseViewModel: ViewModel() {
    private val job: CompletableJob = SupervisorJob()
    val uiScope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    open val liveDataProgressLoading = MutableLiveData(false)
    open val liveDataError = MutableLiveData("")

    /**
     * These use setValue, so call them from the main thread.
     */
    fun showLoading() {
        liveDataProgressLoading.value = true
    }

    fun hideLoading() {
        liveDataProgressLoading.value = false
    }

    /**
     * postValue works from any thread, and a null message is dropped.
     */
    fun showError(message: String?) {
        if (message != null) {
            liveDataError.postValue(message)
        }
    }
}
