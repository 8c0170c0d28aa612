/*
 * Sends a push notification through AdminRepositoryImpl as a coroutine launched in the context the
 * caller supplies, and reports progress and outcome through two LiveData fields. postValue is used
 * because the work runs off the main thread.
 */
package com.selvetia.android.ui.admin.notifications

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvetia.android.repository.admin.AdminRepository
import com.selvetia.android.repository.admin.AdminRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PushNotificationsViewModel(
    override val coroutineContext: CoroutineContext,
    context: Context
) : ViewModel(), CoroutineScope {

    // Request sending push notification
    val stateProgressRequest = MutableLiveData<Boolean>()
    val stateRequest = MutableLiveData<Boolean>()

    private val repository: AdminRepository = AdminRepositoryImpl(context)

    fun sendMessage(title: String, message: String): Job = launch {

        // Skips only when both fields are empty, so a title with no message, or a message with no
        // title, is still sent.
        if (title.isEmpty() && message.isEmpty()) return@launch

        stateProgressRequest.postValue(true)
        // The progress flag goes back to false before the result is posted.
        val state = repository.sendPushNotification(title, message)
        stateProgressRequest.postValue(false)

        stateRequest.postValue(state)
    }

}
