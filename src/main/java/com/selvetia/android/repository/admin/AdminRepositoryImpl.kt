/*
 * Sends admin actions and report requests to named Firebase callable functions. Most methods build
 * or forward a parameter map to fireBaseFunctionRequest and return its
 * BasicFirebaseFunctionResponse unchanged. startGame works differently: it uses a callback and
 * reports back through three LiveData streams (spinner visibility, message, start signal), so its
 * outcome arrives after the method returns. createTrainerQuestion and sendPushNotification suspend
 * on the callable and reduce the outcome to a Boolean. getBalanceSelvetia suspends, checks the
 * returned map for an error entry and wraps either a formatted balance text or an error in a
 * NetworkResource.
 */
package com.selvetia.android.repository.admin

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.R
import com.selvetia.android.core.BaseRepositoryImpl
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.models.AdminBalance
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.data.network.ErrorCause
import com.selvetia.android.data.network.MainErrorResponse
import com.selvetia.android.data.network.NetworkResource
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

/**
 * Context is used only to load the localized fallback text when starting a game fails.
 */
class AdminRepositoryImpl(val context: Context) : BaseRepositoryImpl(),
    AdminRepository {

    /**
     * One FirebaseFunctions instance is shared by every call made through this repository.
     */
    private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()

    /**
     * Only startGame posts here in this class, with either the server's error description or the
     * localized fallback text.
     */
    private val mutableMessage: MutableLiveData<String> = MutableLiveData()
    override val message: LiveData<String> = mutableMessage

    /**
     * startGame posts an empty string on success, so observers should react to the emission
     * itself, not to its content.
     */
    private val mutableStartGame: MutableLiveData<String> = MutableLiveData()
    override val startGame: LiveData<String> = mutableStartGame

    /**
     * Set to true when startGame begins and back to false once its continuation runs, whether the
     * call succeeded or failed.
     */
    private val mutableSpinnerVisibility: MutableLiveData<Boolean> = MutableLiveData()
    override val spinnerVisibility: LiveData<Boolean> = mutableSpinnerVisibility

    /**
     * Returns as soon as the request is sent. Results reach observers only through postValue, so
     * they are delivered later on the main thread.
     */
    override fun startGame(scheduleId: String) {
        mutableSpinnerVisibility.postValue(true)
        val data = mapOf(
            "scheduleId" to scheduleId
        )
        functions.getHttpsCallable("prodForceStartMainModeGameFromScheduleId")
            .call(data)
            .continueWith { task ->
                mutableSpinnerVisibility.postValue(false)
                // A failed task means the call itself threw. A rejection from the server still
                // arrives as a successful task that carries an "error" entry.
                if (task.isSuccessful) {
                    // The cast assumes the reply is a map whose values are maps. Only the "error"
                    // entry is read from it.
                    val result =
                        task.result?.data as Map<String, Map<String, Any>>
                    // A non-empty "error" entry means the server rejected the request
                    if (!((result["error"] as Map<String, Any>?).isNullOrEmpty())) {
                        // The server's own description is shown to the user in place of the
                        // generic text.
                        mutableMessage.postValue(
                            (result["error"] as Map<String, Any>?)?.get(
                                "description"
                            ) as String
                        )
                    } else {
                        // An absent or empty "error" map counts as success and fires the start
                        // signal.
                        mutableStartGame.postValue("")
                    }
                } else {
                    Log.e(
                        javaClass.simpleName,
                        "prodForceStartMainModeGameFromScheduleId",
                        task.exception
                    )
                    // No server description exists here, so the localized generic error text is
                    // posted instead.
                    mutableMessage.postValue(
                        context.getString(R.string.start_game_error)
                    )
                }
            }

    }

    /**
     * Returns true as soon as the callable completes without throwing. The reply body is never
     * inspected, so an error reported inside a successful reply still yields true.
     */
    override suspend fun createTrainerQuestion(
        answers: List<String>,
        correctAnswerIndex: Int,
        question: String,
        category: String,
        subCategory: String,
    ): Boolean {
        return try {
            val data = mapOf(
                "answers" to answers,
                "correct_answer_index" to correctAnswerIndex,
                "question" to question,
                "category" to category,
                "sub_category" to subCategory,
            )
            functions.getHttpsCallable("prodCreateQuestionForTrainingMode")
                .call(data).await()
            true
        } catch (e: Exception) {
            // Any exception, including a network failure, is printed and turned into false.
            e.printStackTrace()
            false
        }
    }

    override suspend fun createQuestionMainMode(
        gameMode: GameMode,
        question: String,
        firstAnswer: String,
        secondAnswer: String,
        thirdAnswer: String,
        correctAnswer: Int,
        category: String,
        subCategory: String,
    ): BasicFirebaseFunctionResponse {

        // The three answers are sent as an ordered list (firstAnswer, secondAnswer, thirdAnswer),
        // and correctAnswer travels as the index of the correct entry in that list. Tags are sent
        // as category followed by subCategory.
        val firebaseParams = mapOf(
            "question" to question,
            "answers" to listOf(firstAnswer, secondAnswer, thirdAnswer),
            "correct_answer_index" to correctAnswer,
            "tags" to listOf(category, subCategory),
            "gameMode" to gameMode.value
        )

        // The response is passed through unchanged, so handling errors is up to the caller.
        return fireBaseFunctionRequest("createMainModeQuestion", firebaseParams)
    }

    /**
     * Always targets the fixed "game" topic. Returns true only when the reply has no "error" entry
     * or an empty one.
     */
    override suspend fun sendPushNotification(
        title: String,
        description: String,
    ): Boolean {
        return try {
            val data =
                mapOf(
                    "topic" to "game",
                    "title" to title,
                    "message" to description,
                )
            val result =
                functions.getHttpsCallable("sendCloudMessage").call(data).await()
            // If the reply data is null or not a map, the cast throws and the catch turns that
            // into false.
            val list =
                (result?.data as Map<String, Map<String, Any>>)["error"]
            list.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The caller's map is forwarded as the function parameters without any checks.
     */
    override suspend fun editGame(game: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("prodEditScheduledGame", game)
    }

    override suspend fun getMainModeQuestions(gameMode: GameMode): BasicFirebaseFunctionResponse {
        // gameMode.value is the form of the mode that the function receives.
        val params = hashMapOf(
            "gameMode" to gameMode.value
        )

        return fireBaseFunctionRequest("getMainModeQuestions", params)
    }

    override suspend fun createGame(game: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("prodScheduleGame", game)
    }

    override suspend fun requestGame(scheduleIdMap: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("prodGetMainModeRoom", scheduleIdMap)
    }

    override suspend fun sendNotice(notice: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("postAndPublishNews", notice)
    }

    override suspend fun generateLiveGameReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("getReportMainModeGame", params)
    }

    override suspend fun reportParticipantsVIPGameMode(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("reportParticipantsVIPGameMode", params)
    }

    override suspend fun reportVipSummary(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("reportVipSummary", params)
    }

    override suspend fun reportPersonsRedeemingTicket(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("reportPersonsRedeemingTicket", params)
    }

    override suspend fun reportResponseQuestions(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("reportResponseQuestions", params)
    }

    override suspend fun reportQuestionsVIPGameMode(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("reportQuestionsVIPGameMode", params)
    }

    override suspend fun retrieveCreateQuestionReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("getReportUserGeneratedQuestionsAudit", params)
    }

    override suspend fun retrieveTrainingModeQuestionsReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("getReportTrainingModeRoomQuestionsAudit", params)
    }

    override suspend fun retrieveTrainingModeUsersReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("getReportTrainingModeRoomPlayerAudit", params)
    }

    override suspend fun retrieveLastLoginPerDate(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("getReportUserLastTimeSeen", params)
    }

    override suspend fun retrieveReportTPaga(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("tpagaReportWithdrawl", params)
    }

    override suspend fun retrieveBillingNotesDate(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("reportBillingNote", params)
    }

    override suspend fun retrieveLoginModeUsersReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("reportUsersFirebase", params)
    }

    override suspend fun getGameSettings(gameMode: GameMode): BasicFirebaseFunctionResponse {
        // The explicit nullable value type lets this map match a parameter that accepts nullable
        // values.
        val params = hashMapOf<String, Any?>(
            "gameMode" to gameMode.value
        )
        return fireBaseFunctionRequest("getGameSettings", params)
    }

    /**
     * Transport failures and parse failures are handled in two separate try blocks. Both report
     * the same ERROR_GETTING_HOME_CONFIG cause, so the caller cannot tell them apart.
     */
    override suspend fun getBalanceSelvetia(): NetworkResource<String> {
        var data: Map<String, Any?>?
        try {
            // The callable is invoked with no payload.
            data = functions
                .getHttpsCallable(
                    "balanceSelvetia"
                )
                .call().await()?.data as Map<String, Any?>?
        } catch (ex: Exception) {
            return NetworkResource.error(
                MainErrorResponse.parseError(ErrorCause.ERROR_GETTING_HOME_CONFIG)
            )
        }

        try {
            // A null reply makes data!! throw, and the catch below turns that into the generic
            // error. The map is rebuilt as JSON so Gson can map it onto AdminBalance.
            val outputJson: String = JSONObject(data!!).toString()
            // An absent or empty "error" map means the balance fields can be read.
            return if ((data["error"] as Map<String, Any?>?).isNullOrEmpty()) {
                val type = object : TypeToken<AdminBalance>() {}.type
                val response: AdminBalance = Gson().fromJson(outputJson, type)
                // Builds two lines of text for display: the balance, then the phone number stored
                // on the response.
                NetworkResource.success("Balance TPaga: ${response.balance}\nTeléfono: ${response.phoneTpaga}")
            } else {
                // The server's error map itself is given to parseError, so the caller sees the
                // server's own cause.
                NetworkResource.error(
                    MainErrorResponse.parseError(data["error"] as Map<String, Any?>)
                )
            }
        } catch (ex: Exception) {
            return NetworkResource.error(
                MainErrorResponse.parseError(ErrorCause.ERROR_GETTING_HOME_CONFIG)
            )
        }
    }

}
