/*
 * Runs the admin console. Two Realtime Database listeners copy the "game" and "maintenance" nodes
 * into LiveData. Calls through AdminRepository load the running room, start the game and fetch
 * reports. When the game node names a new roomId, the game listener calls requestGame, which
 * parses the room into a schedule id and a list of questions sorted by index. postInformation,
 * skipNextStatus and startGame then read those. readResult is the shared check for
 * callable-function responses, so callers only ever receive a result map. getGameData and
 * requestMaintenanceMode attach the listeners; pauseListeners detaches them and resets
 * loadedRoomId, so the room loads again when they come back.
 */
package com.selvetia.android.ui.admin.admin

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.installations.FirebaseInstallations
import com.google.gson.Gson
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.data.constants.GameConstants
import com.selvetia.android.data.enums.CurrentScreenGame
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.data.models.GameMainModel
import com.selvetia.android.data.models.GameMainModelFake
import com.selvetia.android.data.models.GameStatus
import com.selvetia.android.data.models.QuestionFull
import com.selvetia.android.data.models.ReportLiveGameModel
import com.selvetia.android.data.models.ReportResultData
import com.selvetia.android.repository.admin.AdminRepository
import com.selvetia.android.repository.admin.AdminRepositoryImpl
import com.selvetia.android.utils.SingletonFireBaseDataBase
import com.selvetia.android.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

/**
 * These are the three uids that checkLoggedUser accepts; any other signed-in user, or no user, is
 * refused.
 */
private const val VALID_UID = "ADMIN_UID_PLACEHOLDER_1"
private const val VALID_UID2 = "ADMIN_UID_PLACEHOLDER_2"
private const val VALID_UID3 = "ADMIN_UID_PLACEHOLDER_3"

/**
 * State of the admin console. The live game is read from the "game" and "maintenance" nodes;
 * server calls go through AdminRepository. Every launch runs in the given context, so LiveData
 * is updated with postValue.
 */
class AdminViewModel(override val coroutineContext: CoroutineContext) : ViewModel(), CoroutineScope {

    /**
     * ArchiveCurrentGameListener reads appContext, database, statusLabel and progressState through
     * the model, so they stay public.
     */
    val appContext: Context = SelvetiaApplication.instance
    val database: FirebaseDatabase = SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase
    private val repository: AdminRepository = AdminRepositoryImpl(appContext)
    private val gameReference = database.getReference("game")
    private val maintenanceReference = database.getReference("maintenance")

    /**
     * These three are taken straight from the repository; this class only passes them on and never
     * posts to them.
     */
    val message: LiveData<String> = repository.message
    val startGame: LiveData<String> = repository.startGame
    val spinnerVisibility: LiveData<Boolean> = repository.spinnerVisibility
    /**
     * The archive flow posts to these two: progressState turns true in archiveCurrentGame and
     * false once deleting finishes or saving fails, and statusLabel carries the text describing
     * the outcome.
     */
    val statusLabel = MutableLiveData<String>()
    val progressState = MutableLiveData<Boolean>()

    private val mutableMessageViewModelString = MutableLiveData<String>()
    val messageViewModelString: LiveData<String> = mutableMessageViewModelString
    private val mutableEnvironment = MutableLiveData<Int>()
    val environmentLiveData: LiveData<Int> = mutableEnvironment
    private val mutableLogged = MutableLiveData<Boolean>()
    val loggedLiveData: LiveData<Boolean> = mutableLogged
    private val mutableLogout = MutableLiveData<Boolean>()
    val logoutLiveData: LiveData<Boolean> = mutableLogout
    private val mutableGameId = MutableLiveData<String>()
    val gameIdLiveData: LiveData<String> = mutableGameId
    private val mutableGameStatus = MutableLiveData<String>()
    val gameStatusLiveData: LiveData<String> = mutableGameStatus
    private val mutableGameStatusScreen = MutableLiveData<CurrentScreenGame>()
    val gameStatusScreenLiveData: LiveData<CurrentScreenGame> = mutableGameStatusScreen
    private val mutableInformation = MutableLiveData<String>()
    val informationLiveData: LiveData<String> = mutableInformation
    private val mutableTimeRemaining = MutableLiveData<String>()
    val timeRemandingLiveData: LiveData<String> = mutableTimeRemaining
    private val mutableMaintenanceMode = MutableLiveData<Int>()
    val maintenanceMode: LiveData<Int> = mutableMaintenanceMode
    private val mutableGame = MutableLiveData<GameMainModel>()
    val game: LiveData<GameMainModel> = mutableGame
    private val mutableStateProgressRequest = MutableLiveData<Boolean>()
    val stateProgressRequest: LiveData<Boolean> = mutableStateProgressRequest
    private val mutableStateUrlReportRequest = MutableLiveData<String>()
    val stateUrlReportRequest: LiveData<String> = mutableStateUrlReportRequest
    private val mutableUrlPaginatedReportRequest = MutableLiveData<ReportResultData>()
    val urlPaginatedReportRequest: LiveData<ReportResultData> = mutableUrlPaginatedReportRequest
    private val mutableInstallationId = MutableLiveData<String?>()
    val installationId: LiveData<String?> = mutableInstallationId

    /**
     * This is the latest status seen by gameListener; a missing status becomes an empty
     * GameStatus, so reads never meet null.
     */
    private var currentStatus = GameStatus()
    /**
     * This is the room whose data was last requested; null makes the next snapshot request again,
     * even when its roomId is empty.
     */
    private var loadedRoomId: String? = null
    /**
     * This is the room id from the last parsed game, which startGame sends. It is cleared before
     * each non-empty room request, so it stays empty if that call fails.
     */
    private var scheduleId = ""
    /**
     * These are the loaded room's questions sorted by index; their positions give the round
     * numbers shown and the order that skipNextStatus follows.
     */
    private var questions: List<QuestionFull> = emptyList()
    private var inMaintenance = false
    /**
     * This is the next login-report page to request; it returns to 0 after a page that reports no
     * more data.
     */
    private var loginReportPage = 0

    /**
     * This listener fires once when attached and again on each change to the game node. It posts
     * every value before the room check, so the screen updates even when the room stays the same.
     */
    private val gameListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // A missing roomId becomes an empty string, which requestGame treats as no game.
            val roomId = snapshot.child("roomId").value?.toString() ?: ""
            currentStatus = snapshot.child("status").getValue(GameStatus::class.java) ?: GameStatus()
            mutableGameId.postValue(roomId)
            mutableGameStatus.postValue(currentStatus.currentScreen)
            // A missing or unknown screen counts as no game.
            mutableGameStatusScreen.postValue(
                CurrentScreenGame.values().firstOrNull { it.value == currentStatus.currentScreen } ?: CurrentScreenGame.NO_GAME
            )
            // A missing secondsRemaining is posted as empty text.
            mutableTimeRemaining.postValue(snapshot.child("secondsRemaining").value?.toString() ?: "")
            // This uses the questions already loaded; when the room is new, requestGame posts the
            // information again after parsing.
            postInformation()
            // The room is only requested again when its id changes.
            if (roomId != loadedRoomId) {
                // This is set before the request starts, so snapshots that arrive while it is
                // loading do not start a second request.
                loadedRoomId = roomId
                requestGame(roomId)
            }
        }

        override fun onCancelled(error: DatabaseError) {}
    }

    private val maintenanceListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // Any value that is not a Boolean, including a missing node, counts as maintenance
            // being off.
            inMaintenance = snapshot.value as? Boolean ?: false
            // This posts a string resource for the action that would flip the current mode, not
            // for the mode itself.
            mutableMaintenanceMode.postValue(
                if (inMaintenance) R.string.deactivate_maintenance_mode else R.string.activate_maintenance_mode
            )
        }

        override fun onCancelled(error: DatabaseError) {}
    }

    // Only a signed-in user whose uid is one of the valid ones passes
    fun checkLoggedUser() {
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        mutableLogged.postValue(uid == VALID_UID || uid == VALID_UID2 || uid == VALID_UID3)
    }

    fun logout() {
        FirebaseAuth.getInstance().signOut()
        // logoutLiveData is only ever posted true; it acts purely as an event.
        mutableLogout.postValue(true)
    }

    // The app calls the production functions and keys only
    fun loadEnvironment() {
        mutableEnvironment.postValue(R.string.environment_production)
    }

    fun requestInstallationId() {
        // Only success posts; if the call fails, installationId keeps its earlier value.
        FirebaseInstallations.getInstance().id.addOnSuccessListener { mutableInstallationId.postValue(it) }
    }

    fun requestMaintenanceMode() {
        // Removing the listener before adding it keeps a repeated call from attaching it twice and
        // receiving each change twice.
        maintenanceReference.removeEventListener(maintenanceListener)
        maintenanceReference.addValueEventListener(maintenanceListener)
    }

    fun setMaintenanceMode() {
        // This writes the opposite of the last value maintenanceListener saw, so it toggles as
        // expected only after that listener has been attached and has fired; the listener then
        // posts the new label.
        maintenanceReference.setValue(!inMaintenance)
    }

    fun getGameData() {
        // This removes and then adds, for the same reason as in requestMaintenanceMode.
        gameReference.removeEventListener(gameListener)
        gameReference.addValueEventListener(gameListener)
    }

    fun pauseListeners() {
        // Both listeners are detached together; getGameData and requestMaintenanceMode attach them
        // again.
        gameReference.removeEventListener(gameListener)
        maintenanceReference.removeEventListener(maintenanceListener)
        // The room is requested again once the listener is back.
        loadedRoomId = null
    }

    private fun postInformation() {
        // index is -1 when the current round is not a key among the loaded questions, for example
        // in the lobby or before the room has parsed. The raw round value is then shown.
        val index = questions.indexOfFirst { it.key == currentStatus.currentRound }
        // Suppose the round key is the third of five questions. The text becomes "3/5 " followed
        // by that question's text.
        mutableInformation.postValue(
            if (index < 0) currentStatus.currentRound
            else "${index + 1}/${questions.size} ${questions[index].question?.questionText ?: ""}"
        )
    }

    private fun requestGame(roomId: String) = launch {
        // An empty roomId clears the questions and posts an empty GameMainModel without calling
        // the server.
        if (roomId.isEmpty()) {
            questions = emptyList()
            mutableGame.postValue(GameMainModel())
            return@launch
        }
        // These are reset before the call, so startGame, skipNextStatus and postInformation never
        // act on the previous room while this one loads.
        scheduleId = ""
        questions = emptyList()
        // Progress is shown only around the suspend call.
        mutableStateProgressRequest.postValue(true)
        val response = repository.requestGame(hashMapOf(GameConstants.ROOM_ID to roomId))
        mutableStateProgressRequest.postValue(false)
        // When readResult returns null, the questions stay empty and game is not posted.
        readResult(response)?.let { result ->
            try {
                // The result map is turned into JSON text and parsed again by Gson to get typed
                // fields.
                val fake: GameMainModelFake = Gson().fromJson(JSONObject(result).toString(), GameMainModelFakeTypeToken().type)
                scheduleId = fake.room?.id ?: ""
                // Each guide entry is a question under its key; they are listed by index.
                questions = fake.room?.questionGuide?.map { (key, value) ->
                    Gson().fromJson<QuestionFull>(JSONObject(value as Map<*, *>).toString(), QuestionFullTypeToken().type)
                        .apply { this.key = key }
                }?.sortedWith(QuestionIndexComparator()) ?: emptyList()
                // postInformation runs again here, because the listener's earlier call saw no
                // questions for this room.
                mutableGame.postValue(GameMainModel(fake, questions))
                postInformation()
            } catch (e: Exception) {
                // A parse failure is only logged; the questions may stay empty.
                Log.e(javaClass.simpleName, "requestGame: ", e)
            }
        }
    }

    /**
     * The result map of a successful call without error; a server error shows its description,
     * and a failed call is logged.
     */
    private fun readResult(response: BasicFirebaseFunctionResponse?): Map<String, Any?>? {
        // A null response returns null without logging or posting anything.
        if (response == null) return null
        if (!response.task.isSuccessful) {
            Log.e(javaClass.simpleName, response.functionName, response.task.exception)
            return null
        }
        // The callable's data is read as a map. An error entry that is missing or empty lets the
        // result through; a non-empty one posts its description and returns null.
        val result = response.task.result?.data as Map<String, Any?>
        val error = result["error"] as Map<String, Any?>?
        if (!error.isNullOrEmpty()) {
            mutableMessageViewModelString.postValue(error["description"] as String)
            return null
        }
        return result
    }

    fun startGame() {
        // This sends the scheduleId from the last parsed room, which is empty while none is
        // loaded.
        repository.startGame(scheduleId)
    }

    // Moves the game on: a question goes to its ad, anything else to the next question or the end
    fun skipNextStatus() {
        // Take three questions with the round at the third one on the ad screen: index + 1 is 3,
        // which is not below 3, so the game ends. In the lobby, index is -1, so the first question
        // comes next.
        val index = questions.indexOfFirst { it.key == currentStatus.currentRound }
        val next = when {
            currentStatus.currentScreen == CurrentScreenGame.QUESTION.value ->
                mapOf("currentScreen" to CurrentScreenGame.AD.value)
            index + 1 < questions.size ->
                mapOf("currentScreen" to CurrentScreenGame.QUESTION.value, "currentRound" to (questions[index + 1].key ?: ""))
            else -> mapOf("currentScreen" to CurrentScreenGame.ENDING_GAME.value)
        }
        // updateChildren changes only the listed fields of status; the others, such as
        // currentRound when moving to the ad, keep their values. gameListener then receives the
        // change.
        gameReference.child("status").updateChildren(next)
    }

    // Closing the lobby starts the first question
    fun closeLobby() = skipNextStatus()

    fun archiveCurrentGame() {
        progressState.postValue(true)
        // This reads the game once; ArchiveCurrentGameListener copies it and then calls
        // deleteCurrentGame, which ends the progress.
        gameReference.addListenerForSingleValueEvent(ArchiveCurrentGameListener(this))
    }

    fun deleteCurrentGame() {
        // Writing null removes the whole game node, so gameListener then sees an empty roomId and
        // clears the room. Either outcome hides the progress and posts a status text.
        gameReference.setValue(null).addOnCompleteListener { result ->
            progressState.postValue(false)
            statusLabel.postValue(
                appContext.getString(if (result.isSuccessful) R.string.game_archived else R.string.error_deleting_game)
            )
        }
    }

    /**
     * This posts either the returned data or the error message, and empty text when the chosen one
     * is null.
     */
    fun getBalanceSelvetia() = launch {
        mutableStateProgressRequest.postValue(true)
        val response = repository.getBalanceSelvetia()
        mutableStateProgressRequest.postValue(false)
        mutableMessageViewModelString.postValue(
            if (response.isSuccessful) response.data ?: "" else response.error?.message ?: ""
        )
    }

    /**
     * Posts the report's file URL, or an empty one when the call failed or gave none.
     */
    private fun requestReport(request: suspend () -> BasicFirebaseFunctionResponse?) = launch {
        mutableStateProgressRequest.postValue(true)
        // request is the repository call supplied by each report method below.
        val response = request()
        mutableStateProgressRequest.postValue(false)
        // A failed call, a server error, a parse failure or a missing file all produce null and so
        // an empty URL.
        val url = readResult(response)?.let { result ->
            try {
                Gson().fromJson<ReportLiveGameModel>(JSONObject(result).toString(), ReportLiveGameModelTypeToken().type).file?.url
            } catch (e: Exception) {
                Log.e(javaClass.simpleName, "requestReport: ", e)
                null
            }
        }
        mutableStateUrlReportRequest.postValue(url ?: "")
    }

    /**
     * Both bounds go through isoDate and are stored under the START_DATE and END_DATE keys.
     */
    private fun dates(start: Date, end: Date): HashMap<String, Any> =
        hashMapOf(GameConstants.START_DATE to isoDate(start), GameConstants.END_DATE to isoDate(end))

    /**
     * The formatter from Utils is set to UTC before formatting, so the text is in UTC whatever the
     * device time zone.
     */
    private fun isoDate(date: Date): String =
        Utils.getIsoDateFormat().apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    /**
     * Each report method below differs only in the repository call and its parameters: a date
     * range, one date or a room id.
     */
    fun retrieveReportTPaga(start: Date, end: Date) = requestReport { repository.retrieveReportTPaga(dates(start, end)) }

    fun retrieveBillingNotesDate(date: Date) =
        requestReport { repository.retrieveBillingNotesDate(hashMapOf(GameConstants.DATE to isoDate(date))) }

    fun retrieveCreateQuestionReport(start: Date, end: Date) =
        requestReport { repository.retrieveCreateQuestionReport(dates(start, end)) }

    fun retrieveTrainingModeQuestionsReport(start: Date, end: Date) =
        requestReport { repository.retrieveTrainingModeQuestionsReport(dates(start, end)) }

    fun retrieveTrainingModeUsersReport(start: Date, end: Date) =
        requestReport { repository.retrieveTrainingModeUsersReport(dates(start, end)) }

    fun retrieveLastLoginPerDate(start: Date, end: Date) =
        requestReport { repository.retrieveLastLoginPerDate(dates(start, end)) }

    fun retrieveGameReport(roomId: String) = requestReport { repository.generateLiveGameReport(hashMapOf(GameConstants.ROOM_ID to roomId)) }

    fun reportVipSummary(roomId: String) = requestReport { repository.reportVipSummary(hashMapOf(GameConstants.ROOM_ID to roomId)) }

    fun retrieveVipQuestionsVIP(roomId: String) =
        requestReport { repository.reportQuestionsVIPGameMode(hashMapOf(GameConstants.ROOM_ID to roomId)) }

    fun retrieveVipAnswersVIP(roomId: String) =
        requestReport { repository.reportResponseQuestions(hashMapOf(GameConstants.ROOM_ID to roomId)) }

    fun retrieveVipRedeemedTicketsVIP(roomId: String) =
        requestReport { repository.reportPersonsRedeemingTicket(hashMapOf(GameConstants.ROOM_ID to roomId)) }

    /**
     * The login report comes in pages: each call asks for the next one while the server says
     * there is more, and starts over after the last.
     */
    fun retrieveLoginModeUsersReport() = launch {
        mutableStateProgressRequest.postValue(true)
        // This sends the page saved by the previous call; the first call sends 0.
        val response = repository.retrieveLoginModeUsersReport(hashMapOf("page" to loginReportPage))
        mutableStateProgressRequest.postValue(false)
        val result = readResult(response)
        // A failed call gives an empty URL and no more data, which also resets the page to 0.
        val report = ReportResultData(result?.get("url") as String? ?: "", result?.get("existMoreData") as Boolean? ?: false)
        // For example, if pages 0 and 1 report more data and page 2 does not, the next call asks
        // for page 0 again.
        loginReportPage = if (report.existMoreData) loginReportPage + 1 else 0
        mutableUrlPaginatedReportRequest.postValue(report)
    }
}
