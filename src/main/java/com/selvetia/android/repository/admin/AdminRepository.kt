/*
 * Declares the admin operations: creating and editing games and questions, reading game settings
 * and a balance, sending push notifications and notices, and requesting reports. Most calls are
 * suspend functions that take a string-keyed map and return a BasicFirebaseFunctionResponse. Three
 * read-only LiveData streams (message, startGame and spinnerVisibility) let observers follow state
 * that implementations post.
 */
package com.selvetia.android.repository.admin

import androidx.lifecycle.LiveData
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.data.network.NetworkResource

interface AdminRepository {

    val message: LiveData<String>

    /**
     * This property shares its name with the startGame(scheduleId) function below, which Kotlin
     * allows. That function returns nothing, so this stream is the only channel this interface
     * offers for its outcome.
     */
    val startGame: LiveData<String>

    val spinnerVisibility: LiveData<Boolean>

    suspend fun createGame(game: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun editGame(game: HashMap<String, Any>): BasicFirebaseFunctionResponse

    /**
     * Unlike most members, this returns a NetworkResource wrapper, so callers unwrap it
     * differently.
     */
    suspend fun getBalanceSelvetia(): NetworkResource<String>

    suspend fun requestGame(scheduleIdMap: HashMap<String, Any>): BasicFirebaseFunctionResponse

    /**
     * The three answers are passed as separate strings and the correct one as an Int; this
     * interface enforces no range on correctAnswer.
     */
    suspend fun createQuestionMainMode(
        gameMode: GameMode,
        question: String,
        firstAnswer: String,
        secondAnswer: String,
        thirdAnswer: String,
        correctAnswer: Int,
        category: String,
        subCategory: String
    ): BasicFirebaseFunctionResponse

    suspend fun getGameSettings(gameMode: GameMode): BasicFirebaseFunctionResponse

    /**
     * Reports only success or failure as a Boolean, not a response object.
     */
    suspend fun sendPushNotification(title: String, description: String): Boolean

    /**
     * The answers list and correctAnswerIndex must agree, but the interface does not enforce the
     * index range.
     */
    suspend fun createTrainerQuestion(
        answers: List<String>,
        correctAnswerIndex: Int,
        question: String,
        category: String,
        subCategory: String
    ): Boolean

    suspend fun getMainModeQuestions(gameMode: GameMode): BasicFirebaseFunctionResponse

    /**
     * Not a suspend function, so it can be called outside a coroutine.
     */
    fun startGame(scheduleId: String)

    /**
     * The key set of each params map is defined by the implementation, not by this interface.
     */
    suspend fun reportResponseQuestions(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun reportQuestionsVIPGameMode(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun reportParticipantsVIPGameMode(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun reportVipSummary(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun retrieveBillingNotesDate(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun retrieveLastLoginPerDate(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun retrieveLoginModeUsersReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun retrieveTrainingModeUsersReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun retrieveReportTPaga(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun retrieveTrainingModeQuestionsReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun retrieveCreateQuestionReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun sendNotice(notice: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun reportPersonsRedeemingTicket(params: HashMap<String, Any>):
            BasicFirebaseFunctionResponse

    suspend fun generateLiveGameReport(params: HashMap<String, Any>): BasicFirebaseFunctionResponse
}
