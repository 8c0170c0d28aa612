/*
 * Runs one live game. On creation it reads the joined room id, may restore a saved ad state,
 * checks that the game node exists and fetches the room data through a callable function. Once the
 * questions are parsed and sorted, it listens to game/status. Each status change chooses the
 * question, ad, lobby or end-game flow and sends round states with onNextState and one-off events
 * with onNextNews. A local coroutine countdown, corrected from game/secondsRemaining, feeds
 * liveTimerData and is mirrored into preferences. Answers, help use, player counts and results go
 * to backend functions, and their error descriptions are posted to messageViewModelString.
 */
package com.selvetia.android.ui.game.main

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.FIREBASE_FUNC_VERSION
import com.selvetia.android.R
import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.constants.GameConstants
import com.selvetia.android.data.enums.AdTypeEnum
import com.selvetia.android.data.enums.CurrentScreenGame
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.data.models.GameBaseNews
import com.selvetia.android.data.models.GameMainModel
import com.selvetia.android.data.models.GameMainModelFake
import com.selvetia.android.data.models.GameOverUIModel
import com.selvetia.android.data.models.GameResults
import com.selvetia.android.data.models.GameRoundEntity
import com.selvetia.android.data.models.GameRoundUIModel
import com.selvetia.android.data.models.GameStatus
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.data.models.PeoplePlaying
import com.selvetia.android.data.models.QuestionFull
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.data.models.WinnerType
import com.selvetia.android.repository.FirebaseRepository
import com.selvetia.android.repository.GameRepository
import com.selvetia.android.repository.GameRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.SingletonFireBaseDataBase
import com.selvetia.android.utils.Utils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

private const val AD_TYPE = "ad_type"
private const val AD_URL = "ad_url"
private const val GAME_ID = "game_id"
private const val GAME_SCREEN_AD_REACHABILITY = "GAME_SCREEN_AD_REACHABILITY"
private const val GAME_SCREEN_IS_FIRST_GAME = "GAME_SCREEN_IS_FIRST_GAME"

/**
 * Every launch here runs on coroutineContext, which is the IO dispatcher from the activity, so
 * LiveData updates use postValue.
 */
class GameViewModel(
    override val coroutineContext: CoroutineContext,
    val context: Context
) : BaseViewModel<GameRoundUIModel, GameBaseNews>(), CoroutineScope {

    private val repositoryUser: UserRepository = UserRepositoryImpl()
    private val _mutableUserBritoHelpsData = MutableLiveData<InventoryData>()
    val userBritoHelpsLiveData: LiveData<InventoryData> = _mutableUserBritoHelpsData

    private val repository: GameRepository = GameRepositoryImpl()
    private val database: FirebaseDatabase = SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase
    private val authInstance: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Empty when no user is signed in; requests then send an empty userId.
     */
    internal val userUID: String = authInstance.currentUser?.uid ?: ""
    /**
     * The running countdown job. startTimer cancels it before starting the next step, so only one
     * chain ticks.
     */
    private var debounceJobTimeRemaining: Job? = null
    private var debounceJobPeoplePlaying: Job? = null
    private lateinit var statusReference: DatabaseReference
    /**
     * Key of the question on screen. It matches answers, help use, the counter and the
     * last-question check.
     */
    private var currentRoundKey = ""
    /**
     * True while a results request is in flight; a second getGameResult call then only reprocesses
     * the stored response.
     */
    private var isGettingResults = false
    /**
     * Reset for each question in loadQuestion and set by onAnswerSelected; answerCorrect checks it
     * before using a help.
     */
    private var answered = false
    /**
     * Taken from the current question's full-screen ad in loadQuestion and sent with the
     * reachability event in showAd.
     */
    private var adUrl = ""
    private var adType = ""
    /**
     * Assigned first in initConfig; persistClosedGameID checks that it is initialized before
     * reading it.
     */
    internal lateinit var gameKey: String
    private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()
    /**
     * Filled and sorted by index in castGameFakeToGameReal. A question's position in this list
     * gives the counter and the last-question flag.
     */
    private var questionList = mutableListOf<QuestionFull>()
    private val mutableTimerData = MutableLiveData<GameRoundUIModel>()
    val liveTimerData: LiveData<GameRoundUIModel> = mutableTimerData
    /**
     * Room id from the game data; while it is empty, the player count request is skipped.
     */
    private var scheduleId = ""

    private lateinit var firebaseRepository: FirebaseRepository<GameRoundEntity, GameRoundEntity>

    internal lateinit var userDataBaseReference: DatabaseReference
    private var resultResponse: BasicFirebaseFunctionResponse? = null

    private val mutablePeoplePlaying = MutableLiveData<Int>()
    val livePeoplePlaying: LiveData<Int> = mutablePeoplePlaying

    private val mutableStateProgressRequest = MutableLiveData<Boolean>()
    val stateProgressRequest: LiveData<Boolean> = mutableStateProgressRequest

    private val mutableMessageViewModelString = MutableLiveData<String>()
    val messageViewModelString: LiveData<String> = mutableMessageViewModelString

    private val mutableGame = MutableLiveData<GameMainModel>()
    val game: LiveData<GameMainModel> = mutableGame

    private var currentQuestionFull: QuestionFull? = null
    internal var isGameKeyChanged = false
    internal var isGameKeyChangedForAnswer = false
    /**
     * Set on the first player count request; updatePlayerCount reads it.
     */
    private var isPeopleCounterRequested = false
    private var lobbyMessageDisposable: Disposable? = null
    /**
     * Set by the first showLobby and not cleared in this class, so the lobby animation news goes
     * out once.
     */
    private var isShowingLobby = false
    /**
     * Assigned only after the game data is parsed; listenToStatus checks that it is initialized
     * before attaching.
     */
    private lateinit var gameMainModel: GameMainModel

    /**
     * Emits a 10-second state, sets the references and room id, and asks for the game node, whose
     * answer is handled by InitConfigListener. If the last saved state had an ad visible, that ad
     * and its game key replace the defaults. Only then is the room data fetched.
     */
    private fun initConfig() {

        onNextState(GameRoundUIModel(timeRemaining = 10))
        firebaseRepository = FirebaseRepository<GameRoundEntity, GameRoundEntity>(
            "game/currentGame",
            GameRoundEntity::class.java
        ) { key, entity -> (entity ?: GameRoundEntity()).copy(key = key) }
        userDataBaseReference = database.getReference("users")

        gameKey = PreferencesUtils.gameJoinData.roomId ?: ""

        database.getReference("game").addListenerForSingleValueEvent(InitConfigListener(this))

        statusReference = database.getReference("game/status")

        // Restored only when the saved state showed an ad, so the screen reopens the ad with its
        // URL, type and lobby flag.
        if (PreferencesUtils.getRecentGameState().adVisible) {
            val prevState = lastState.copy(
                timeRemaining = 10,
                adVisible = PreferencesUtils.getRecentGameState().adVisible,
                adUrl = PreferencesUtils.getRecentGameState().adUrl,
                adType = PreferencesUtils.getRecentGameState().adType,
                lobbyVisible = PreferencesUtils.getRecentGameState().lobbyVisible
            )
            onNextState(prevState)
            gameKey = PreferencesUtils.getRecentGameState().gameKey
        }
        getGameData()
    }

    /**
     * Each ad flag is true when its content URL is not empty. The Google flags are true when the
     * type equals the FULL_SCREEN value, and missing parts become empty strings. The result is
     * saved to preferences.
     */
    private fun fillInformationData() {
        val fakeModel = this.gameMainModel.gameMainModelFake
        val ads = fakeModel?.room?.ads
        val informationGameState = GameOverUIModel().copy(
            adHome = (ads?.fullscreenReturn?.contentUrl ?: "").isNotEmpty(),
            adTypeHome = ads?.fullscreenReturn?.type ?: "",
            adUrlHome = ads?.fullscreenReturn?.contentUrl ?: "",
            adUrlHomeWeb = ads?.fullscreenReturn?.webUrl ?: "",
            adResult = (ads?.fullscreenResults?.contentUrl ?: "").isNotEmpty(),
            adTypeResult = ads?.fullscreenResults?.type ?: "",
            adUrlResult = ads?.fullscreenResults?.contentUrl ?: "",
            adUrlResultWeb = ads?.fullscreenResults?.webUrl ?: "",
            adGoogleResult = (ads?.fullscreenResults?.type ?: "") == AdTypeEnum.FULL_SCREEN.value,
            adGoogleReturn = (ads?.fullscreenReturn?.type ?: "") == AdTypeEnum.FULL_SCREEN.value
        )
        PreferencesUtils.setInformationGameState(informationGameState)
    }

    /**
     * Called on each timer tick, but it acts only at five seconds left and only when a current
     * question is known. At index 0, (0 + 1) == 1 is true, so the request is made. At a later
     * index it is made only if no request happened before in this view model.
     */
    fun updatePlayerCount(second: Int) {
        if (second == 5) {
            val index = currentQuestionFull?.index ?: return
            val shouldCallApi = ((index + 1) == 1) || !isPeopleCounterRequested
            if (shouldCallApi) {
                getPeoplePlaying()
            }
        }
    }

    /**
     * A one-shot read of the server's seconds. A positive value is saved, posted, and restarts the
     * local countdown from it; null ends the call, and zero or less leaves the current countdown
     * running.
     */
    fun syncUpTimer() {
        database.getReference("game/secondsRemaining").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                val currentTime = snapshot.value?.toString()?.toLong()

                if (currentTime == null) {
                    return
                }
                if (currentTime > 0) {
                    PreferencesUtils.setRecentGameState(lastState.copy(timeRemaining = currentTime.toInt(), isTimerUpdate = true))
                    mutableTimerData.postValue(lastState.copy(timeRemaining = currentTime.toInt(), isTimerUpdate = true))
                    startTimer(currentTime.toInt())
                }
            }

            override fun onCancelled(p0: DatabaseError) {
            }
        })
    }

    /**
     * Uses a Brito Help on the current question when the user has one available and hasn't answered yet:
     * the local count is decreased, the correct answer is shown and the use is reported to the backend.
     */
    fun answerCorrect() {
        val data = Utils.getInventoryDataByProductType(repositoryUser.getLocalUserInventory(), ProductType.BRITO_HELP)
        // A missing inventory entry counts as 0.0, which fails the check of at least one.
        val quantity = data?.quantity ?: 0.0
        if (!isSpectator) {
            // Requires the saved state to be unanswered and without help used in this game, plus
            // at least one help in the inventory.
            if (!PreferencesUtils.getRecentGameState().answered && !PreferencesUtils.getRecentGameState().isBritoHelpUsedOnThisGame && quantity >= 1) {

                repositoryUser.decreaseLocalBritoHelps()

                if (!lastState.isBritoHelpUsedOnThisGame && !answered) {

                    // Saving the question key lets loadQuestion and InitConfigListener restore the
                    // help flags later.
                    PreferencesUtils.setQuestionWithBritoHelpUsed(currentRoundKey)

                    onNextState(lastState.copy(isBritoHelpUsedOnThisGame = true, isBritoHelpUsedOnThisQuestion = true))
                    // questionId is the current round key when it is in the list, and an empty
                    // string otherwise.
                    val map = mapOf("userId" to userUID, "questionId" to (questionList.firstOrNull { it.key == currentRoundKey }?.key ?: ""), "roomId" to gameKey, "version" to FIREBASE_FUNC_VERSION)
                    // On success with no error map the inventory is refreshed. An error
                    // description or a failed task is only logged.
                    this@GameViewModel.functions.getHttpsCallable("prodUseBritoHelpsOnMainMode").call(map).continueWith { task ->
                        if (task.isSuccessful) {
                            @Suppress("UNCHECKED_CAST")
                            val res = task.result?.data as Map<String, Any?>
                            @Suppress("UNCHECKED_CAST")
                            if (!(res["error"] as Map<String, Any?>?).isNullOrEmpty()) {
                                @Suppress("UNCHECKED_CAST")
                                val error = res["error"] as Map<String, Any?>?
                                val description = error?.get("description") as String
                                Log.e(this@GameViewModel.javaClass.simpleName, "prodUseBritoHelpsOnMainMode: $description")
                                return@continueWith
                            }
                            // Update user Brito Helps in Local and Remote in background
                            updateUserInfo()
                        } else {
                            Log.e(this@GameViewModel.javaClass.simpleName, "prodUseBritoHelpsOnMainMode", task.exception)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the selected option, sends it to the backend if this question wasn't answered yet and updates the UI state.
     * @param answerIndex The index of the selected option from the question.
     */
    fun onAnswerSelected(answerIndex: Int) {
        // The answer is only sent if none is stored in the preferences for this question yet

        if (!PreferencesUtils.isAnswered()) {
            // For a restored answer replayed by loadQuestion, isAnswered is already true, so
            // nothing is sent again.
            responseQuestion(answerIndex)
        }

        // All three selected flags are set, and the chosen index gets 100 percent: index 1 gives
        // 0, 100, 0.
        answered = true
        PreferencesUtils.setAnswer(answerIndex)

        onNextState(
            this.lastState.copy(
                isTimerUpdate = false,
                firstAnswerSelected = answered,
                secondAnswerSelected = answered,
                thirdAnswerSelected = answered,
                answerSelected = answerIndex,
                firstAnswerPercentage = if (answerIndex == 0) 100 else 0,
                secondAnswerPercentage = if (answerIndex == 1) 100 else 0,
                thirdAnswerPercentage = if (answerIndex == 2) 100 else 0,
                answered = answered
            )

        )
    }

    /**
     * Removing the listener first keeps repeated onResume calls from registering it twice.
     */
    fun listenToStatus() {
        clearStatusListener()
        // Only once the room is loaded: a status event before that would read a room not set yet.
        if (this::gameMainModel.isInitialized) statusReference.addValueEventListener(statusListener)
    }

    /**
     * statusReference is set in initConfig, which runs at construction, before any call.
     */
    fun clearStatusListener() {
        statusReference.removeEventListener(statusListener)
    }

    /**
     * The game counts as closed when the saved closed id equals the saved current id.
     */
    fun isGameClosed(context: Context): Boolean {
        val authenticationHandler = AuthenticationHandler(context)
        return authenticationHandler.closedGameIdSharedPreferences == authenticationHandler.currentGameIdSharedPreferences
    }

    /**
     * Disposes the lobby subscription, then the base class subscriptions.
     */
    override fun disposeAll() {
        lobbyMessageDisposable?.dispose()
        super.disposeAll()
    }

    fun persistClosedGameID(context: Context) {
        if (this::gameKey.isInitialized) {
            AuthenticationHandler(context).saveClosedGameIdSharedPreferences(gameKey)
        }
    }

    /**
     * The current question is the one whose key equals the status round. QUESTION acts only when
     * that question is found: it hides the lobby, loads the question, starts a 10-second countdown
     * and then syncs with the server. ENDING_GAME does nothing, and any unknown screen closes the
     * game.
     */
    private val statusListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {

            dataSnapshot.getValue(GameStatus::class.java)?.let { model ->
                currentQuestionFull = questionList.firstOrNull { (it.key ?: "") == model.currentRound }
                when (model.currentScreen) {
                    CurrentScreenGame.QUESTION.value -> {
                        currentQuestionFull?.let { qFull ->
                            lobbyMessageDisposable?.dispose()
                            onNextNews(GameBaseNews.HideLobbyAnimation)
                            loadQuestion(qFull)

                            // Starting at 10 locally gives ticks at once; syncUpTimer then
                            // corrects the countdown to the server value.
                            startTimer(10)
                            syncUpTimer()
                        }
                    }
                    CurrentScreenGame.AD.value -> {
                        lobbyMessageDisposable?.dispose()
                        showAd()
                    }
                    CurrentScreenGame.LOBBY.value -> {
                        showLobby()
                    }
                    CurrentScreenGame.ENDING_GAME.value -> {
                    }
                    // Game end refreshes the inventory, stops both jobs, requests results, and
                    // sends GameShowAd if the room defines an end-game ad. The activity then holds
                    // back navigation until that ad closes.
                    CurrentScreenGame.GAME_ENDED.value -> {
                        updateUserInfo()
                        debounceJobPeoplePlaying?.cancel()
                        debounceJobTimeRemaining?.cancel()
                        lobbyMessageDisposable?.dispose()
                        val ads = gameMainModel.gameMainModelFake?.room?.ads
                        getGameResult()
                        if (ads?.fullscreenEndGame != null) { onNextNews(GameBaseNews.GameShowAd) }
                    }
                    else -> {
                        onNextNews(GameBaseNews.CloseGame)
                    }
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
        }
    }

    private fun showAd() {
        AnalyticsLogger.logEvent("GAME_SCREEN_AD_REACHABILITY", Bundle().apply {
            putString("game_id", gameKey)
            putString("ad_url", adUrl)
            putString("ad_type", adType)
        })

        onNextState(lastState.copy(adVisible = true))
    }

    /**
     * The animation news and lobby state go out only the first time.
     */
    private fun showLobby() {
        if (!isShowingLobby) {
            onNextNews(GameBaseNews.ShowLobbyAnimation)
            onNextState(lastState.copy(lobbyVisible = true))
        }
        isShowingLobby = true
    }

    /**
     * The index is -1 when the current key is not found; Utils.isGameOutOfQuestions turns it into
     * the first value. The total is padded to two digits, so 7 becomes "07".
     */
    private fun getQuestionCounter(): String {
        val question = questionList.firstOrNull { it.key == currentRoundKey }
        val index = questionList.indexOfFirst { it == question }
        return context.getString(
            R.string.number_of_question,
            Utils.isGameOutOfQuestions(index, context),
            String.format("%02d", questionList.size)
        )
    }

    /**
     * With 5 questions and the current one at position 4, 4 + 1 == 5 gives true. A missing key
     * gives 0, which is true only for an empty list.
     */
    private fun isLastQuestion(): Boolean {
        val question = questionList.firstOrNull { it.key == currentRoundKey }
        val index = questionList.indexOfFirst { it == question } + 1
        return index == questionList.size
    }

    /**
     * Clears the cached answer when the saved question differs. A cached answer is restored by
     * replaying onAnswerSelected, and then the key is saved and the question's ad is read. Finally
     * a full state is emitted with time reset to 10 and no ad or lobby.
     */
    private fun loadQuestion(question: QuestionFull) {
        currentRoundKey = question.key ?: ""

        // Reset answered propriety every time new question is loaded
        answered = false

        // Set answered propriety in case we've got some information saved in shared preferences
        if (PreferencesUtils.getQuestion() != currentRoundKey) {
            PreferencesUtils.deleteAnswerCache()
        }

        val answerSelectedIndex = if (PreferencesUtils.isAnswered()) {
            answered = true
            PreferencesUtils.getAnswer().also {
                onAnswerSelected(it)
            }
        } else -1

        PreferencesUtils.setQuestion(currentRoundKey)

        adUrl = question.ads?.fullScreen?.contentUrl ?: ""
        adType = question.ads?.fullScreen?.type ?: ""

        // The help flags come from the saved help question key: it applies to this question when
        // the keys match, and to the game when any key is saved.
        onNextState(
            lastState.copy(
                timeRemaining = 10,
                isTimerUpdate = false,
                question = question.question?.questionText ?: "",
                firstAnswer = question.question?.answers?.get(0) ?: "",
                secondAnswer = question.question?.answers?.get(1) ?: "",
                thirdAnswer = question.question?.answers?.get(2) ?: "",
                firstAnswerSelected = answered,
                secondAnswerSelected = answered,
                thirdAnswerSelected = answered,
                answered = answered,
                adVisible = false,
                lobbyVisible = false,
                adUrl = adUrl,
                adType = adType,
                answerSelected = answerSelectedIndex,
                questionsCounter = getQuestionCounter(),
                isLastQuestion = isLastQuestion(),
                isBritoHelpUsedOnThisQuestion = PreferencesUtils.getQuestionWithBritoHelpUsed() == currentRoundKey,
                isBritoHelpUsedOnThisGame = PreferencesUtils.getQuestionWithBritoHelpUsed() != ""
            )
        )
    }

    /**
     * Each step posts and saves the second, waits TIME_COUNTER_DELAY and calls itself with one
     * less; the previous job is cancelled each time. startTimer(3) posts 3, 2, 1 and 0, and the
     * call with -1 does nothing.
     */
    private fun startTimer(currentSecond: Int) {

        debounceJobTimeRemaining?.cancel()

        debounceJobTimeRemaining = launch {
            if (currentSecond >= 0) {
                mutableTimerData.postValue(lastState.copy(timeRemaining = currentSecond, isTimerUpdate = true))
                PreferencesUtils.setRecentGameState(lastState.copy(timeRemaining = currentSecond, isTimerUpdate = true))
                delay(GameConstants.TIME_COUNTER_DELAY)
                startTimer(currentSecond - 1)
            }
        }
    }

    /**
     * The local inventory is posted first so the screen has a value right away; the remote one
     * follows if it is fetched.
     */
    fun updateUserInfo(): Job = launch {
        _mutableUserBritoHelpsData.postValue(Utils.getInventoryDataByProductType(repositoryUser.getLocalUserInventory(), ProductType.BRITO_HELP))

        val userInventory: UserInventory? = repositoryUser.getUserInventory().data
        userInventory?.let {
            val data = Utils.getInventoryDataByProductType(it, ProductType.BRITO_HELP)
            _mutableUserBritoHelpsData.postValue(data)
        }
    }

    /**
     * The request flag and the progress state are set before the schedule check, so an empty
     * scheduleId returns without sending a request.
     */
    private fun getPeoplePlaying() = launch {
        isPeopleCounterRequested = true

        mutableStateProgressRequest.postValue(true)

        if (scheduleId.isEmpty()) {
            return@launch
        }

        val map = hashMapOf<String, Any?>("scheduleId" to scheduleId)

        val response = repository.getPeoplePlaying(map)

        mutableStateProgressRequest.postValue(false)

        // An error map posts its description. Otherwise the map goes through JSON into
        // PeoplePlaying, and a missing counter is shown as 1.
        if (response?.task?.isSuccessful == true) {
            @Suppress("UNCHECKED_CAST")
            val res = response.task.result?.data as Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            if (!(res["error"] as Map<String, Any?>?).isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val error = res["error"] as Map<String, Any?>?
                val description = error?.get("description") as String
                mutableMessageViewModelString.postValue(description)
            } else {
                try {
                    val json = JSONObject(res).toString()
                    try {
                        val mPeoplePlaying: PeoplePlaying = Gson().fromJson(
                            json,
                            object : TypeToken<PeoplePlaying?>() {}.type
                        )

                        mPeoplePlaying.let {
                            mutablePeoplePlaying.postValue(it.counter ?: 1)
                        }
                    } catch (exception: Exception) {
                        Log.e(response.javaClass.simpleName, "getPeoplePlaying: ", exception)
                    }
                } catch (e: Exception) {
                    Log.e(response.javaClass.simpleName, "getPeoplePlaying: ", e)
                }
            }
        } else if (response?.task?.isSuccessful == false) {
            Log.e(response.javaClass.simpleName, response.functionName, response.task.exception)
        }
    }

    /**
     * A call made while a request is pending reprocesses the previously stored response instead of
     * sending a new one.
     */
    fun getGameResult(): Job = launch {

        if (isGettingResults){
            processResultResponse()
            return@launch
        }
        isGettingResults = true

        mutableStateProgressRequest.postValue(true)

        val map = hashMapOf<String, Any?>(
            "scheduleId" to scheduleId,
            "userId" to userUID
        )

        resultResponse = repository.getGameResult(map)

        isGettingResults = false

        mutableStateProgressRequest.postValue(false)

        processResultResponse()
    }

    /**
     * A successful task either posts the error description or parses the results map into
     * GameResults. A failed task logs and posts the generic results error.
     */
    private fun processResultResponse() {
        resultResponse?.apply {
            if (task.isSuccessful) {
                @Suppress("UNCHECKED_CAST")
                val res = task.result?.data as Map<String, Any?>
                @Suppress("UNCHECKED_CAST")
                if (!(res["error"] as Map<String, Any?>?).isNullOrEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val error = res["error"] as Map<String, Any?>?
                    val description = error?.get("description") as String
                    mutableMessageViewModelString.postValue(description)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val json = JSONObject(res["results"] as Map<String, Any>).toString()
                    try {
                        val vGameResults: GameResults = Gson().fromJson(
                            json,
                            object : TypeToken<GameResults>() {}.type
                        )
                        processGameResult(vGameResults)
                    } catch (e: Exception) {
                        Log.e(this.javaClass.simpleName, "getGameResult: ", e)
                    }
                }
            } else {
                Log.e(this.javaClass.simpleName, functionName, task.exception)
                mutableMessageViewModelString.postValue(context.getString(R.string.results_error))
            }
        }
    }

    /**
     * The results are stored in the room and the model is saved. In main mode the winner type maps
     * to loss, consolation or win news, and any other type sends nothing. Other modes send win
     * news. Winnings default to 0.
     */
    private fun processGameResult(vGameResults: GameResults) {
        gameMainModel.gameMainModelFake?.room?.results = vGameResults
        val currentKey = PreferencesUtils.getCurrentGameKey().toString()
        PreferencesUtils.setMGameMainModel(gameMainModel)

        val winnings = vGameResults.earningsPerPlayer ?: 0
        when (gameMainModel.gameMainModelFake?.room?.gameMode) {
            GameMode.MAIN_MODE.value -> {
                when (vGameResults.participant?.winnerType) {
                    WinnerType.NONE.value -> {
                        onNextNews(GameBaseNews.GameLostNews(currentKey))
                    }
                    WinnerType.CONSOLATION_WINNER.value -> {
                        onNextNews(
                            GameBaseNews.GameWinNews(
                                winnings,
                                currentKey,
                                winnerType = WinnerType.CONSOLATION_WINNER
                            )
                        )
                    }
                    WinnerType.WINNER.value -> {
                        onNextNews(
                            GameBaseNews.GameWinNews(
                                winnings, currentKey,
                                winnerType = WinnerType.WINNER
                            )
                        )
                    }
                }
            }
            else -> {
                onNextNews(
                    GameBaseNews.GameWinNews(
                        winnings, currentKey,
                        winnerType = WinnerType.WINNER
                    )
                )
            }
        }
    }

    /**
     * Sends the answer with the current round key and room id; only an error description reaches
     * the screen.
     */
    private fun responseQuestion(answerIndex: Int) = launch {
        mutableStateProgressRequest.postValue(true)

        val map = hashMapOf<String, Any?>(
            "userId" to userUID,
            "questionId" to currentRoundKey,
            "answerIndex" to answerIndex,
            "roomId" to gameKey
        )
        val response = repository.responseQuestion(map)

        mutableStateProgressRequest.postValue(false)

        if (response?.task?.isSuccessful == true) {
            @Suppress("UNCHECKED_CAST")
            val res = response.task.result?.data as Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            if (!(res["error"] as Map<String, Any?>?).isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val error = res["error"] as Map<String, Any?>?
                val description = error?.get("description") as String
                mutableMessageViewModelString.postValue(description)
            }
        } else if (response?.task?.isSuccessful == false) {
            Log.e(response.javaClass.simpleName, response.functionName, response.task.exception)
        }
    }

    /**
     * Increases the player counter unless the user is a spectator.
     */
     fun increaseFirebaseCounter() = launch {

        // Spectators skip both the increase here and the decrease on pause, which keeps the two
        // calls paired.
        if (isSpectator) return@launch

        val response: BasicFirebaseFunctionResponse? = repository.increaseCounterPlayer()

        if (response?.task?.isSuccessful == true) {
            @Suppress("UNCHECKED_CAST")
            val res = response.task.result?.data as Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            if (!(res["error"] as Map<String, Any?>?).isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val error = res["error"] as Map<String, Any?>?
                val description = error?.get("description") as String
                mutableMessageViewModelString.postValue(description)
            }
        } else if (response?.task?.isSuccessful == false) {
            Log.e(response.javaClass.simpleName, response.functionName, response.task.exception)
        }
    }


    /**
     * Decreases the player counter unless the user is a spectator.
     */
    fun decreaseFirebaseCounter() = launch {
        // Called from onPause as the counterpart of increaseFirebaseCounter in onResume.
        if (isSpectator) return@launch
        val response: BasicFirebaseFunctionResponse? = repository.decreaseCounterPlayer()
        if (response?.task?.isSuccessful == true) {
            @Suppress("UNCHECKED_CAST")
            val res = response.task.result?.data as Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            if (!(res["error"] as Map<String, Any?>?).isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val error = res["error"] as Map<String, Any?>?
                val description = error?.get("description") as String
                mutableMessageViewModelString.postValue(description)
            }
        } else if (response?.task?.isSuccessful == false) {
            Log.e(response.javaClass.simpleName, response.functionName, response.task.exception)
        }
    }

    /**
     * Fetches the room by id. A successful response without an error is parsed into
     * GameMainModelFake and handed on to castGameFakeToGameReal.
     */
    private fun getGameData() = launch {
        mutableStateProgressRequest.postValue(true)

        val map = hashMapOf<String, Any?>("roomId" to gameKey)
        val response = repository.getGameData(map)

        mutableStateProgressRequest.postValue(false)

        if (response?.task?.isSuccessful == true) {
            @Suppress("UNCHECKED_CAST")
            val res = response.task.result?.data as Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            if (!(res["error"] as Map<String, Any?>?).isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val error = res["error"] as Map<String, Any?>?
                val description = error?.get("description") as String
                mutableMessageViewModelString.postValue(description)
            } else {
                val json = JSONObject(res).toString()
                try {
                    val mGameMainModelFake: GameMainModelFake = Gson().fromJson(json, object : TypeToken<GameMainModelFake?>() {}.type)
                    castGameFakeToGameReal(mGameMainModelFake)
                } catch (e: Exception) {
                    Log.e(response.javaClass.simpleName, "getGameData: ", e)
                }
            }
        } else if (response?.task?.isSuccessful == false) {
            Log.e(response.javaClass.simpleName, response.functionName, response.task.exception)
        }
    }


    private fun castGameFakeToGameReal(mGameMainModelFake: GameMainModelFake) {
        questionList.clear()
        // The room id becomes the scheduleId used for player counts and results.
        scheduleId = mGameMainModelFake.room?.id ?: ""
        mGameMainModelFake.room?.questionGuide?.let {
            for (value in it) {
                // Each questionGuide entry is parsed on its own and takes its key from the map
                // key; an entry that fails to parse is logged and left out.
                @Suppress("UNCHECKED_CAST")
                val json = JSONObject(value.value as Map<String, Any?>).toString()
                try {
                    val mQuestion: QuestionFull = Gson().fromJson(json, object : TypeToken<QuestionFull?>() {}.type)
                    mQuestion.key = (value.key as String?)
                    questionList.add(mQuestion)
                } catch (e: Exception) {
                    Log.e(this.javaClass.simpleName, "castGameFakeToGameReal: ", e)
                }
            }
        }
        // Sorting by index makes list position match question order for the counter and the
        // last-question check.
        questionList.sortBy { it.index }
        loadQuestions()

        // gameMainModel is set before listenToStatus, which attaches only once it is initialized.
        gameMainModel = GameMainModel(mGameMainModelFake, questionList)
        fillInformationData()
        listenToStatus()
        mutableGame.postValue(GameMainModel(mGameMainModelFake, questionList))
    }

    private fun loadQuestions() {
        onNextState(
            lastState.copy(
                questionsCounter = getQuestionCounter(),
                isTimerUpdate = false,
                isLastQuestion = isLastQuestion()
            )
        )
    }

    /**
     * Missing join data counts as not a spectator.
     */
    val isSpectator: Boolean get() = PreferencesUtils.gameJoinData.isEspectator ?: false

    val gameMode: String get() = PreferencesUtils.gameJoinData.gameMode ?: ""

    val adBackground: String get() = PreferencesUtils.remoteConfig.adBackgroundScreen

    /**
     * Reads the saved state, so onResume knows whether to resume ad playback.
     */
    fun adVisible(): Boolean = PreferencesUtils.getRecentGameState().adVisible

    fun storeGameModel(uiModel: GameRoundUIModel) {
        PreferencesUtils.setRecentGameState(uiModel)
    }

    fun getAdVariant(): String = PreferencesUtils.remoteConfig.experimentRewardedAds

    fun getRewardedAdId(): Int {
        return R.string.any_mind_CO_SELVETIA_android_live_end_game_rewarded
    }

    /**
     * Placed after all property initializers, which Kotlin runs in order, so statusListener and
     * the other fields exist when initConfig runs.
     */
    init {
        initConfig()
    }

}
