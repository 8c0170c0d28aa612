/*
 * Supports creating and editing a game. It builds the request map sent to the server, loads the
 * questions and settings the form needs, and submits creates and edits through AdminRepository.
 * Each request shows progress around its suspend call, then checks the result the same way: a
 * failed task posts a fixed error string, and a non-empty error entry posts its description.
 * Otherwise the data is parsed, or an empty string is posted to signal success. Settings loaded
 * for VIP games are kept for getMinQuestionCount; scheduleId must be set before editGame, which
 * adds it to the map it sends.
 */
package com.selvetia.android.ui.admin.createGame

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.models.AdminQuestion
import com.selvetia.android.data.models.GameCreatedToEdit
import com.selvetia.android.data.models.ListAdminQuestion
import com.selvetia.android.data.models.Question
import com.selvetia.android.data.models.SettingsGameData
import com.selvetia.android.repository.admin.AdminRepository
import com.selvetia.android.repository.admin.AdminRepositoryImpl
import com.selvetia.android.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Date
import kotlin.coroutines.CoroutineContext

private const val MIN_COUNT_QUESTION_MAIN = 5

class CreateGameActivityViewModel(override val coroutineContext: CoroutineContext) : ViewModel(),
    CoroutineScope {

    private val repository: AdminRepository = AdminRepositoryImpl(SelvetiaApplication.instance)

    /**
     * The caller sets this to the game being edited; editGame writes it into the request under
     * scheduleId.
     */
    var scheduleId: String = ""

    private val mutableMessageViewModel = MutableLiveData<Int>()
    val messageViewModel: LiveData<Int> = mutableMessageViewModel

    private val mutableSuccessGetSettings = MutableLiveData<Boolean>()
    val successGetSettingsLiveData: LiveData<Boolean> = mutableSuccessGetSettings

    /**
     * After a successful create this is posted an empty string; the value carries no data and
     * serves only as the event.
     */
    private val mutableGame = MutableLiveData<String>()
    val game: LiveData<String> = mutableGame

    private val mutableStateProgressRequest = MutableLiveData<Boolean>()
    val stateProgressRequest: LiveData<Boolean> = mutableStateProgressRequest

    private val mutableMessageViewModelString = MutableLiveData<String>()
    val messageViewModelString: LiveData<String> = mutableMessageViewModelString

    private val mutableQuestionsMainMode = MutableLiveData<List<Question>>()
    val questionsMainMode: LiveData<List<Question>> = mutableQuestionsMainMode

    private val mutableEditableGame = MutableLiveData<GameCreatedToEdit?>()
    val editableGame: LiveData<GameCreatedToEdit?> = mutableEditableGame

    /**
     * After a successful edit this is posted an empty string, following processGameInfo.
     */
    private val mutableEditGame = MutableLiveData<String>()
    val editGame: LiveData<String> = mutableEditGame
    /**
     * This is filled only by a successful VIP getGameSettings call and is otherwise left as it
     * was.
     */
    private var settings: SettingsGameData? = null

    /**
     * This wraps the payload and the schedule date into the top-level map that createGame and
     * editGame send.
     */
    fun getGameMap(
        scheduleDate: String,
        prize: Int,
        gameMode: GameMode,
        adHome: Boolean,
        urlHome: String,
        urlHomeWeb: String,
        adTypeHome: String,
        adResult: Boolean,
        urlResult: String,
        linkWebResult: String,
        adTypeResult: String,
        questionList: List<Map<String, Any?>>,
        googleAdLastQuestion: Boolean,
        googleAdResult: Boolean,
        minimumMRequiredPlayers: Int,
        theme: String,
        ticketsNeeded: Int,
    ) = hashMapOf<String, Any>(
        "payload" to getPayload(
            prize,
            gameMode,
            adHome,
            urlHome,
            urlHomeWeb,
            adTypeHome,
            adResult,
            urlResult,
            linkWebResult,
            adTypeResult,
            questionList,
            googleAdLastQuestion,
            googleAdResult,
            minimumMRequiredPlayers,
            theme,
            ticketsNeeded,
        ),
        "scheduleDate" to scheduleDate,
    )

    /**
     * Several keys differ from the parameter names. linkWebResult becomes urlResultWeb,
     * minimumMRequiredPlayers becomes minimumRequiredPlayers, theme becomes gameTheme and
     * ticketsNeeded becomes priceTicket. The two googleAd flags go under the isEndgameAdMob and
     * isResultsAdMob keys.
     */
    private fun getPayload(
        prize: Int,
        gameMode: GameMode,
        adHome: Boolean,
        urlHome: String,
        urlHomeWeb: String,
        adTypeHome: String,
        adResult: Boolean,
        urlResult: String,
        linkWebResult: String,
        adTypeResult: String,
        questionList: List<Map<String, Any?>>,
        googleAdLastQuestion: Boolean,
        googleAdResult: Boolean,
        minimumMRequiredPlayers: Int,
        theme: String,
        ticketsNeeded: Int
    ): HashMap<String, Any> = hashMapOf(
        "gameMode" to gameMode.value,
        "prize" to prize,
        "adHome" to adHome,
        "urlHome" to urlHome,
        "urlHomeWeb" to urlHomeWeb,
        "adTypeHome" to adTypeHome,
        "adResult" to adResult,
        "minimumRequiredPlayers" to minimumMRequiredPlayers,
        "urlResult" to urlResult,
        "urlResultWeb" to linkWebResult,
        "adTypeResult" to adTypeResult,
        "questions" to questionList,
        "isEndgameAdMobIfLastQuestionAdNotSet" to googleAdLastQuestion,
        "isResultsAdMobIfNotSet" to googleAdResult,
        "gameTheme" to theme,
        "priceTicket" to ticketsNeeded
    )

    fun getMainModeQuestions(gameMode: GameMode) = launch {
        mutableStateProgressRequest.postValue(true)
        val response = repository.getMainModeQuestions(gameMode)
        mutableStateProgressRequest.postValue(false)
        // A null response leaves nothing posted beyond the cleared progress.
        response?.let {
            if (it.task.isSuccessful) {
                // The data is read as a map whose error entry is itself a map; a non-empty error
                // posts its description, and no questions are posted.
                with(
                    it.task.result?.data as Map<String, Map<String, Any>>
                ) {
                    val jsonString = JSONObject(this).toString()
                    val error = this["error"]

                    if (!error.isNullOrEmpty()) {
                        val errorMessage = error["description"] as String
                        mutableMessageViewModelString.postValue(errorMessage)
                    } else {
                        try {
                            val typeToken = object : TypeToken<ListAdminQuestion?>() {}.type
                            val listQuestion: ListAdminQuestion? = Gson().fromJson(
                                jsonString,
                                typeToken
                            )
                            // Only a non-null list is posted; castQuestion turns each item into a
                            // Question holding just a key and text.
                            listQuestion?.list?.let { list ->
                                mutableQuestionsMainMode.postValue(
                                    castQuestion(list)
                                )
                            }
                        } catch (e: Exception) {
                            // A parse failure is logged and the request error message is posted.
                            Log.e(it.javaClass.simpleName, it.functionName, e)
                            mutableMessageViewModelString
                                .postValue(SelvetiaApplication.instance.getString(R.string.question_request_error))
                        }
                    }
                }
            } else {
                Log.e(it.javaClass.simpleName, it.functionName, it.task.exception)
                mutableMessageViewModelString
                    .postValue(SelvetiaApplication.instance.getString(R.string.question_request_error))
            }
        }
    }

    fun getGameSettings(gameMode: GameMode): Job = launch {
        // Only VIP mode calls the server. Other modes report success at once and leave settings
        // unchanged.
        if (gameMode == GameMode.VIP_MODE) {
            mutableStateProgressRequest.postValue(true)
            val response = repository.getGameSettings(gameMode)
            mutableStateProgressRequest.postValue(false)
            response?.let {
                if (it.task.isSuccessful) {
                    with(
                        it.task.result?.data as Map<String, Map<String, Any>>
                    ) {
                        val jsonString = JSONObject(this).toString()
                        val error = this["error"]

                        if (!error.isNullOrEmpty()) {
                            val errorMessage = error["description"] as String
                            mutableMessageViewModelString.postValue(errorMessage)
                        } else {
                            try {
                                val typeToken =
                                    object : TypeToken<SettingsGameData?>() {}.type
                                // Success is posted only after settings is stored, so
                                // getMinQuestionCount sees the new count once observers react.
                                settings = Gson().fromJson(
                                    jsonString,
                                    typeToken
                                )
                                mutableSuccessGetSettings.postValue(true)
                            } catch (e: Exception) {
                                Log.e(it.javaClass.simpleName, it.functionName, e)
                                mutableMessageViewModelString
                                    .postValue(SelvetiaApplication.instance.getString(R.string.settings_game_request_error))
                            }
                        }
                    }
                } else {
                    Log.e(it.javaClass.simpleName, it.functionName, it.task.exception)
                    mutableMessageViewModelString
                        .postValue(SelvetiaApplication.instance.getString(R.string.settings_game_request_error))
                }
            }
        } else {
            mutableSuccessGetSettings.postValue(true)
        }
    }

    // VIP games take the count from the loaded settings; otherwise the minimum is 5
    fun getMinQuestionCount(gameMode: GameMode) = when (gameMode) {
        GameMode.MAIN_MODE -> {
            MIN_COUNT_QUESTION_MAIN
        }
        GameMode.VIP_MODE -> {
            // This is also 5 when the VIP settings have not been loaded or hold no count.
            settings?.numberOfQuestions ?: 5
        }
    }

    /**
     * This keeps the input order, making one Question per AdminQuestion with the id and question
     * text converted to strings.
     */
    private fun castQuestion(adminQuestionList: List<AdminQuestion>): List<Question> {
        val result = arrayListOf<Question>()
        adminQuestionList.map {
            result.add(
                Question(
                    key = it.id.toString(),
                    question = it.question_text.toString()
                )
            )
        }
        return result
    }

    fun createGame(
        game: HashMap<String, Any>,
    ) = launch {
        mutableStateProgressRequest.postValue(true)
        val response = repository.createGame(game)
        mutableStateProgressRequest.postValue(false)
        // A null response leaves nothing posted beyond the cleared progress.
        response?.let {
            if (it.task.isSuccessful) {
                with(
                    it.task.result?.data as Map<String, Map<String, Any>>
                ) {
                    val jsonString = JSONObject(this).toString()
                    val error = this["error"]

                    if (!error.isNullOrEmpty()) {
                        val errorMessage = error["description"] as String
                        mutableMessageViewModelString.postValue(errorMessage)
                    } else {
                        // On success the response body is not read; only the empty-string event is
                        // posted.
                        mutableGame.postValue("")
                    }
                }
            } else {
                Log.e(it.javaClass.simpleName, it.functionName, it.task.exception)
                mutableMessageViewModelString
                    .postValue(SelvetiaApplication.instance.getString(R.string.create_game_error))
            }
        }
    }

    /**
     * The whole result map is parsed as GameCreatedToEdit; a parse failure is only logged, and
     * editableGame is not posted.
     */
    private fun processGameInfo(
        resultData: Map<String, Map<String, Any?>>,
    ) {
        val jsonString = JSONObject(resultData).toString()

        try {
            val type = object : TypeToken<GameCreatedToEdit?>() {}.type
            val gameCreatedToEdit: GameCreatedToEdit? = Gson().fromJson(
                jsonString,
                type,
            )
            mutableEditableGame.postValue(gameCreatedToEdit)
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "processGameInfo: ", e)
        }
    }

    fun editGame(
        game: HashMap<String, Any>,
    ) = launch {
        mutableStateProgressRequest.postValue(true)
        // scheduleId is written into the caller's own map before sending, so the map passed in is
        // changed.
        game["scheduleId"] = scheduleId
        val response = repository.editGame(game)
        mutableStateProgressRequest.postValue(false)
        response?.let {
            if (it.task.isSuccessful) {
                with(
                    it.task.result?.data as Map<String, Map<String, Any?>>
                ) {
                    val error = this["error"]

                    if (!error.isNullOrEmpty()) {
                        val errorMessage = error["description"] as String
                        mutableMessageViewModelString.postValue(errorMessage)
                    } else {
                        // On success the response itself is parsed as the edited game and posted
                        // to editableGame; an empty editGame closes the screen, as for a create.
                        processGameInfo(this)
                        mutableEditGame.postValue("")
                    }
                }
            } else {
                Log.e(it.javaClass.simpleName, it.functionName, it.task.exception)
                mutableMessageViewModelString
                    .postValue(SelvetiaApplication.instance.getString(R.string.edit_game_error))
            }
        }
    }

    fun dateToShow(date: Date) = Utils.getDateToShow(date)
}
