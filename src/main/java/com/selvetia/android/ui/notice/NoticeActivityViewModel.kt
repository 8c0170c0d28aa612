/*
 * Loads the notice for the notice screen and exposes the notice, any failure message and the
 * loading state as LiveData that the activity observes. The request runs in uiScope, and the base
 * class loading indicator is shown before the repository call and hidden after it. setNoticeShowed
 * only records a flag in preferences.
 */
package com.selvetia.android.ui.notice

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.data.models.Notice
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.PreferencesUtils
import kotlinx.coroutines.launch

@Keep
class NoticeActivityViewModel : BaseViewModel(){

    private val userRepositoryUser: UserRepository = UserRepositoryImpl()

    private val mutableMessageViewModelString = MutableLiveData<String>()
    val messageViewModelString: LiveData<String>
        get() = mutableMessageViewModelString

    private val mutableNoticeViewModel = MutableLiveData<Notice>()
    val noticeLiveData: LiveData<Notice>
        get() = mutableNoticeViewModel

    fun getNotice() {
        uiScope.launch {
            showLoading()
            userRepositoryUser.getNotice().run {
                // Loading is hidden before the outcome is checked, so success and failure both
                // clear it. A success with null data, or a failure with no message, publishes
                // nothing.
                hideLoading()
                if (isSuccessful) {
                    data?.let {
                        mutableNoticeViewModel.value = it
                    }
                } else {
                    error?.message?.let {
                        mutableMessageViewModelString.value = it
                    }
                }
            }
        }
    }

    fun setNoticeShowed(){
        // Set as soon as the screen calls this, whether or not getNotice later succeeds.
        PreferencesUtils.isNoticeShowed = true
    }
}
