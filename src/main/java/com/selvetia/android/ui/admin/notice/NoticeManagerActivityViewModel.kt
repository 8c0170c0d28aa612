/*
 * Sends a notice through AdminRepository on the coroutine context passed to the constructor, and
 * reports progress, success and error text through LiveData. The request runs off the main thread,
 * so every update uses postValue. A response counts as a success when its result data holds no
 * non-empty "error" map.
 */
package com.selvetia.android.ui.admin.notice

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.repository.admin.AdminRepository
import com.selvetia.android.repository.admin.AdminRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class NoticeManagerActivityViewModel(
    override val coroutineContext: CoroutineContext
) : ViewModel(), CoroutineScope {
    private val appContext: SelvetiaApplication = SelvetiaApplication.instance
    private val repository: AdminRepository = AdminRepositoryImpl(appContext)

    private val mutableStateProgressRequest = MutableLiveData<Boolean>()
    val stateProgressRequest: LiveData<Boolean> = mutableStateProgressRequest

    private val mutableMessageViewModelString = MutableLiveData<String>()
    val messageViewModelString: LiveData<String> = mutableMessageViewModelString

    private val mutableNotice = MutableLiveData<Boolean>()
    val notice: LiveData<Boolean> = mutableNotice

    /**
     * An empty url ends the coroutine without any LiveData update.
     */
    fun sendNotice(url: String, type: String, popup: Boolean, description: String) = launch {
        if (url.isNotEmpty()) {
            val data = hashMapOf<String, Any>(
                "url" to url,
                "type" to type,
                "forceVisibility" to popup,
                "description" to description
            )


            mutableStateProgressRequest.postValue(true)

            val response = repository.sendNotice(data)

            // The progress flag is cleared as soon as a non-null response arrives, before the task
            // outcome is checked.
            response?.let { itResponse ->
                this@NoticeManagerActivityViewModel.mutableStateProgressRequest.postValue(false)

                if (itResponse.task.isSuccessful) {
                    val result = itResponse.task.result
                    // This unchecked cast expects the result data to be a map of maps; when the
                    // "error" entry is present, it carries a "description" string.
                    val resultMap = result?.data as Map<String, Map<String, Any>>

                    if (resultMap["error"].isNullOrEmpty()) {
                        this@NoticeManagerActivityViewModel.mutableNotice.postValue(true)
                    } else {
                        this@NoticeManagerActivityViewModel.mutableMessageViewModelString.postValue(
                            resultMap["error"]?.get("description") as String
                        )
                    }
                } else {
                    // A failed task is only logged, tagged with the response class name and its
                    // functionName, so the screen gets no message.
                    Log.e(
                        itResponse::class.java.simpleName,
                        itResponse.functionName,
                        itResponse.task.exception
                    )
                }
            }
        }
    }
}
