/*
 * Drives the admin screen that lists created games: it asks the repository for the list, starts a
 * game or deletes one, and reports results through LiveData. Each action runs as a coroutine in
 * the supplied context: it sets the progress flag to true, awaits the repository call, sets it to
 * false, then checks the task's success and any "error" entry before posting a result or a message
 * string. The progress and message streams are shared by all three actions, so observers see the
 * latest action's state.
 */
package com.selvetia.android.ui.admin.createdGameList

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.R
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.data.models.GameCreatedList
import com.selvetia.android.data.models.ScheduledGamesItem
import com.selvetia.android.repository.CreatedGameListActivityRepository
import com.selvetia.android.repository.CreatedGameListActivityRepositoryImpl
import com.selvetia.android.utils.Utils
import java.util.Date
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class CreatedGameListActivityViewModel(
    private val context: Context,
    override val coroutineContext: CoroutineContext
) : ViewModel(), CoroutineScope {

    private val repository: CreatedGameListActivityRepository = CreatedGameListActivityRepositoryImpl(context)

    private val mutableMessageViewModel = MutableLiveData<Int>()
    val messageViewModel: LiveData<Int> = mutableMessageViewModel

    private val mutableStateProgressRequest = MutableLiveData<Boolean>()
    val stateProgressRequest: LiveData<Boolean> = mutableStateProgressRequest

    private val mutableMessageViewModelString = MutableLiveData<String>()
    val messageViewModelString: LiveData<String> = mutableMessageViewModelString

    /**
     * Holds the last list that parsed successfully; it is left unchanged when a request or parse
     * fails.
     */
    private val mutableGame = MutableLiveData<GameCreatedList>()
    val game:LiveData<GameCreatedList>  =  mutableGame

    /**
     * Posts an empty string when a start succeeds; observers react to the emission, not its value.
     */
    private val mutableStartGame = MutableLiveData<String>()
    val startGame:LiveData<String>  =  mutableStartGame

    /**
     * Posts an empty string when a delete succeeds, as with startGame.
     */
    private val mutableDeleteGame = MutableLiveData<String>()
    val deleteGame:LiveData<String>  =  mutableDeleteGame

    fun getCreatedGameList() = launch {
        mutableStateProgressRequest.postValue(true)
        // The formatter's time zone is set to UTC before formatting, so the current instant is
        // sent in UTC rather than local time.
        val data = hashMapOf(
            "date" to Utils.getIsoDateFormat().apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        ) as HashMap<String, Any?>
        val request:BasicFirebaseFunctionResponse? = repository.getCreatedGameList(data)
        mutableStateProgressRequest.postValue(false)
        // A null response ends the call without a message; only the progress flag has been reset.
        if (request == null) return@launch
        when {
            request.task.isSuccessful -> {
                val result = request.task.result
                // The response is cast to a map of maps without a check, so each top-level value,
                // including "error", is read as a map.
                val resultJson = result?.data as Map<String, Map<String, Any>>?
                val gson = JSONObject(resultJson!!).toString()
                // A non-empty "error" object in the response carries the message to show
                if (!resultJson["error"].isNullOrEmpty()) {
                    // The error's "description" must be a String, or this cast throws.
                    val errorException: String = resultJson["error"]!!["description"] as String
                    mutableMessageViewModelString.postValue(errorException)
                    return@launch
                }
                try {
                    val listType = object : TypeToken<GameCreatedList>() {}.type
                    val g: GameCreatedList = Gson().fromJson(gson, listType)
                    mutableGame.postValue(g)

                } catch (e: Exception) {
                    Log.e(request::class.java.simpleName, "getCreatedGameList: ", e)

                }
            }
            else -> {
                // When the task fails, the function name and exception are logged and the user
                // gets a localized error string.
                Log.e(
                    request::class.java.simpleName,
                    request.functionName,
                    request.task.exception
                )
                mutableMessageViewModelString.postValue(context.getString(R.string.list_created_games_error))
            }
        }
    }

    /**
     * With a null game or id, no request is sent and nothing is posted.
     */
    fun startGame(game: ScheduledGamesItem?) {
        if (game == null || game.id == null) {
            return
        }
        val data = hashMapOf<String, Any?>(
            "scheduleId" to game.id
        )
        launch {
            mutableStateProgressRequest.postValue(true)
            val request:BasicFirebaseFunctionResponse? = repository.startGame(data)
            mutableStateProgressRequest.postValue(false)
            if (request == null) return@launch
            when {
                request.task.isSuccessful -> {
                    val result = request.task.result
                    val resultJson = result?.data as Map<String, Map<String, Any>>?

                    if (!resultJson!!["error"].isNullOrEmpty()) {
                        val errorException: String = resultJson["error"]!!["description"] as String
                        mutableMessageViewModelString.postValue(errorException)
                        return@launch
                    }

                    mutableStartGame.postValue("")
                }
                else -> {
                    Log.e(
                        request::class.java.simpleName,
                        request.functionName,
                        request.task.exception
                    )

                    mutableMessageViewModelString.postValue(context.getString(R.string.start_game_error))

                }
            }
        }

    }

    /**
     * Returns the list synchronously while the delete request runs in the background. A null game
     * or id returns a new empty list, not gameList.
     */
    fun deleteGame(game: ScheduledGamesItem?, gameList: MutableList<ScheduledGamesItem>): MutableList<ScheduledGamesItem> {
        if (game == null || game.id == null) {
            return mutableListOf()
        }
        val data = hashMapOf<String, Any?>(
            "scheduleId" to game.id
        )
        // launch returns immediately, so the removal below runs before the server replies.
        launch {
            mutableStateProgressRequest.postValue(true)
            val request:BasicFirebaseFunctionResponse? = repository.deleteGame(data)
            mutableStateProgressRequest.postValue(false)
            if (request == null) return@launch
            when {
                request.task.isSuccessful -> {
                    val result = request.task.result
                    val resultJson = result?.data as Map<String, Map<String, Any>>?

                    if (!resultJson!!["error"].isNullOrEmpty()) {
                        val errorException: String = resultJson["error"]!!["description"] as String
                        mutableMessageViewModelString.postValue(errorException)
                        return@launch
                    }
                    mutableDeleteGame.postValue("")
                }
                else -> {
                    Log.e(
                        request::class.java.simpleName,
                        request.functionName,
                        request.task.exception
                    )

                    mutableMessageViewModelString.postValue(context.getString(R.string.delete_game_error))

                }
            }
        }
        // The item is removed whether the delete later succeeds or fails. remove drops the first
        // element equal to game, so a list of three holding it returns two at once. A failure
        // shows up only as a message string.
        gameList.remove(game)
        return gameList
    }

}
