/*
 * Sends an admin's ad settings to the game repository and reports the outcome through LiveData.
 * Each save method builds a map with the keys urlWeb, url and adType, and makeRequest sends it in
 * a coroutine that runs on the context passed in. Loading goes true before the call and false
 * after it, whatever the result. Success is then posted, and on failure handleErrorMessage picks
 * the message to show.
 */
package com.selvetia.android.ui.admin.createQuestionAds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvetia.android.R
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.repository.GameRepository
import com.selvetia.android.repository.GameRepositoryImpl
import com.selvetia.android.utils.Utils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Every launch runs on this context; LiveData is updated with postValue, which works from
 * background threads.
 */
class CreateQuestionAdsViewModel(override val coroutineContext: CoroutineContext) :
    ViewModel(), CoroutineScope {

    private val repository: GameRepository = GameRepositoryImpl()

    private var mutableError = MutableLiveData<String>("")
    private var mutableLoading = MutableLiveData<Boolean>(false)
    private var mutableResponse = MutableLiveData<Boolean>(false)

    val liveDataErrorMessage: LiveData<String> = mutableError
    val liveDataLoadingVisibility: LiveData<Boolean> = mutableLoading
    val liveDataResponse: LiveData<Boolean> = mutableResponse

    fun saveInterstitialAdData() {
        // Only adType carries information here; both URL entries go out as empty strings.
        val adType = "admob-intersticial"
        makeRequest(hashMapOf<String, Any>("urlWeb" to "", "url" to "", "adType" to adType))
    }

    fun saveCustomAdData(videoChecked: Boolean, urlWeb: String, urlAd: String) {
        val adType = if (videoChecked) "online-video-file" else "image"

        // An empty ad URL posts a prompt and sends nothing, while an empty urlWeb is accepted.
        if (urlAd.isEmpty()) {
            mutableError.postValue(Utils.getString(R.string.enter_create_ad_url_here))
            return
        }
        makeRequest(hashMapOf<String, Any>("urlWeb" to urlWeb, "url" to urlAd, "adType" to adType))
    }

    /**
     * For example, a task that succeeds with data {"error": {"description": "x"}} gives false on
     * liveDataResponse and then "x" as the error message.
     */
    private fun makeRequest(data: HashMap<String, Any>): Job {
        return launch {
            mutableLoading.postValue(true)
            val response = repository.configCreateGameAds(data)
            mutableLoading.postValue(false)
            // A missing response or task counts as failure, and so does a server "error" entry.
            val isSuccessful = response?.task?.isSuccessful == true &&
                (response.task.result?.data as Map<String, Map<String, Any>>?)?.get("error").isNullOrEmpty()
            mutableResponse.postValue(isSuccessful)
            if (!isSuccessful) handleErrorMessage(response)
        }
    }

    private fun handleErrorMessage(response: BasicFirebaseFunctionResponse?) {
        var id = R.string.error_occurred

        try {
            // A null or non-map result makes this cast throw, and the catch posts the generic
            // text. An error entry without a description also throws at the String cast and gets
            // the same text.
            val returnMap = response?.task?.result?.data as Map<String, Map<String, Any>>
            if (returnMap["error"].isNullOrEmpty().not()) {
                mutableError.postValue(returnMap["error"]?.get("description") as String)
            } else mutableError.postValue(Utils.getString(id))
        } catch (e: Exception) {
            e.printStackTrace()
            mutableError.postValue(Utils.getString(id))
        }
    }
}
