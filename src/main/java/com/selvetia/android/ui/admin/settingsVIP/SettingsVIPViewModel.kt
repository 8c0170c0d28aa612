/*
 * Fetches the VIP-mode game settings through AdminRepository and reports them through three
 * LiveData values: a progress flag, the parsed settings and a message string. The class is its own
 * CoroutineScope on the context it is given, so getGameSettings runs there and publishes with
 * postValue. A successful response carries a map. If that map has no non-empty "error" entry, it
 * is serialized to JSON and parsed with Gson. Otherwise the error description is posted, and a
 * failed task posts a localized error string.
 */
package com.selvetia.android.ui.admin.settingsVIP

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.models.SettingsGameData
import com.selvetia.android.repository.admin.AdminRepository
import com.selvetia.android.repository.admin.AdminRepositoryImpl
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class SettingsVIPViewModel(
    override val coroutineContext: CoroutineContext,
) : ViewModel(), CoroutineScope {

    private val repository: AdminRepository =
        AdminRepositoryImpl(SelvetiaApplication.instance)

    private val mutableSuccessGetSettings = MutableLiveData<SettingsGameData>()
    val successGetSettingsLiveData: LiveData<SettingsGameData> get() = mutableSuccessGetSettings

    private val mutableStateProgressRequest = MutableLiveData<Boolean>()
    val stateProgressRequest: LiveData<Boolean> get() = mutableStateProgressRequest

    private val mutableMessageViewModelString = MutableLiveData<String>()
    val messageViewModelString: LiveData<String> get() = mutableMessageViewModelString


    /**
     * Last successfully parsed settings; it stays null until a parse succeeds.
     */
    private var settings: SettingsGameData? = null

    // MARK: - Settings

    fun getGameSettings() = launch {
        // Progress turns on before the request and off as soon as the repository returns, whatever
        // the outcome.
        mutableStateProgressRequest.postValue(true)
        val response = repository.getGameSettings(GameMode.VIP_MODE)
        mutableStateProgressRequest.postValue(false)
        // A null response ends the call after progress is turned off, with nothing else posted.
        response?.let { resp ->
            if (resp.task.isSuccessful) {
                val result = resp.task.result
                val data = result?.data as Map<String, Any?>
                val json = JSONObject(data).toString()
                val error = (data["error"] as Map<String, Any?>?)
                // A missing "error" entry and an empty one both count as success, so a map holding
                // {"error": {}} still goes to the parser.
                if (error.isNullOrEmpty()) { // NO ERROR
                    val json = JSONObject(data).toString()
                    // A Gson failure is only logged, so no settings and no message reach the
                    // screen.
                    try {
                        val type = object : TypeToken<SettingsGameData?>() {}.getType()
                        settings = Gson().fromJson(json, type)
                        mutableSuccessGetSettings.postValue(settings)
                    } catch (e: Exception) {
                        Log.e(resp.javaClass.simpleName, resp.functionName, e)
                    }
                } else { // ERROR
                    val error = (data["error"] as Map<String, Any?>?)
                    // The description is taken as a String and shown to the user unchanged.
                    val errorDescription = error?.get("description") as String
                    mutableMessageViewModelString.postValue(errorDescription)
                }

            } else {
                Log.e(
                    resp.javaClass.simpleName,
                    resp.functionName,
                    resp.task.exception
                )
                // A failed task shows a generic string resource, while the task's own exception is
                // only logged.
                mutableMessageViewModelString.postValue(
                    SelvetiaApplication.instance.getString(
                        R.string.settings_game_request_error
                    )
                )
            }
        }
    }

}
