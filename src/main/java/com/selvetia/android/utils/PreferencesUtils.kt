/*
 * Persists app and game state in one private SharedPreferences file, keyed by the string constants
 * below. init must run with a Context before any accessor is used. After that, getters read from
 * the preferences, and setters write through the private edit helper, which applies changes
 * asynchronously. Model objects are stored as Gson JSON strings and rebuilt with a TypeToken on
 * read; when the key is missing or holds an empty string, the getter falls back to a
 * default-constructed model, or to null for the nullable ones. Errors raised in setters are logged
 * and swallowed, but getters do not catch parse errors.
 */
package com.selvetia.android.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.data.models.AppRemoteConfigData
import com.selvetia.android.data.models.GameJoinData
import com.selvetia.android.data.models.GameMainModel
import com.selvetia.android.data.models.GameOverUIModel
import com.selvetia.android.data.models.GameRoundUIModel
import com.selvetia.android.data.models.GameTrainer
import com.selvetia.android.data.models.HomeConfigResponse
import com.selvetia.android.data.models.Notice
import com.selvetia.android.data.models.TopicModel
import com.selvetia.android.data.models.User
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.data.models.WenJoyPaymentData

/**
 * Stored values are found only through these key strings, so renaming one leaves the value saved
 * under the old name unreachable and the getter falls back to its default. Some keys carry the
 * package prefix and some do not; they must stay exactly as they are.
 */
private const val REIGN_PREF = "com.selvetia.android.REIGN_PREF"
private const val NEW_GAME_JOIN_KEY = "NEW_GAME_JOIN_KEY"
private const val NEW_WENJOY_KEY = "WENJOY_KEY"
private const val CURRENT_GAME_KEY = "com.selvetia.android.CURRENT_GAME_KEY"
private const val GAME_STATE = "com.selvetia.android.GAME_STATE"
private const val GAME_INFORMATION = "com.selvetia.android.GAME_INFORMATION"
private const val RESPONSE_QUESTION = "com.selvetia.android.RESPONSE_QUESTION"
private const val RESPONSE_ANSWER = "com.selvetia.android.RESPONSE_ANSWER"
private const val USER_INFO = "com.selvetia.android.USER_INFO"
private const val USER_INVENTORY = "com.selvetia.android.USER_INVENTORY"
private const val GAME_TRAINER = "com.selvetia.android.GAME_TRAINER"
private const val TRAINER_ACTIVE = "com.selvetia.android.TRAINER_ACTIVE"
private const val TRAINER_ANSWERS = "com.selvetia.android.TRAINER_ANSWERS"
private const val GAME_TRAINER_UI = "com.selvetia.android.GAME_TRAINER_UI"
private const val RESPONSE_QUESTION_BRITO_HELP = "com.selvetia.android.RESPONSE_QUESTION_BRITO_HELP"
private const val TOPIC = "TOPIC"
private const val MUTE = "MUTE"
private const val MAIN_GAME = "MAIN_GAME"
private const val NOTICE = "NOTICE"
private const val NOTICE_SHOWED = "NOTICE_SHOWED"
private const val CANCELLED_SHOWED = "CANCELLED_SHOWED"
private const val HOME_CONFIG = "HOME_CONFIG"
private const val REMOTE_CONFIG = "REMOTE_CONFIG"
private const val LAST_CACHED_DATE = "LAST_CACHED_DATE"

object PreferencesUtils {

    private val TAG = PreferencesUtils::class.java.simpleName

    /**
     * Assigned only by init; if any accessor runs before init, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPreferences: SharedPreferences

    /**
     * Private mode limits access to the preference file to the calling app.
     */
    private const val MODE = Context.MODE_PRIVATE

    /**
     * Calling init again just swaps in the preferences object for the same file name, so existing
     * stored values are kept.
     */
    fun init(context: Context) {
        mPreferences =
            context.getSharedPreferences(REIGN_PREF, MODE)
    }

    // Runs the given operation on a fresh editor and applies the changes asynchronously.
    private fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = edit()
        operation(editor)
        // apply updates the in-memory map before returning, so a getter called right after a
        // setter already sees the new value even though the disk write finishes later.
        editor.apply()
    }

    /**
     * Returns an empty string when nothing is stored. Passing null to the setter removes the key,
     * so this also returns an empty string afterwards.
     */
    fun getCurrentGameKey(): String? {
        return mPreferences.getString(CURRENT_GAME_KEY, "")
    }

    fun setCurrentGameKey(currentGameKey: String?) {
        mPreferences.edit {
            // The try covers only the put call; the helper still applies the editor afterwards, so
            // a failure leaves the key unchanged.
            try {
                it.putString(CURRENT_GAME_KEY, currentGameKey)
            } catch (e: Exception) {
                Log.e(TAG, "currentGameKey: preferences", e)
            }
        }
    }

    /**
     * Reads the JSON saved by setRecentGameState. An absent or empty entry yields a fresh
     * GameRoundUIModel, so callers never get null from it. Malformed JSON makes Gson throw, and
     * that exception reaches the caller.
     */
    fun getRecentGameState(): GameRoundUIModel {
        var recentGameState = GameRoundUIModel()
        val recentGameStateJson = mPreferences.getString(GAME_STATE, "")
        if (!recentGameStateJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<GameRoundUIModel>() {}.type
            recentGameState = Gson().fromJson(recentGameStateJson, type1)
        }
        return recentGameState
    }

    /**
     * Gson serialization runs inside the try, so if toJson throws, the error is only logged and
     * the previously stored round state stays.
     */
    fun setRecentGameState(recentGameState: GameRoundUIModel) {
        mPreferences.edit {
            try {
                it.putString(GAME_STATE, Gson().toJson(recentGameState))
            } catch (e: Exception) {
                Log.e(TAG, "recentGameState: preferences ", e)
            }
        }
    }

    /**
     * Uses a different key from the round state, so game-over information and the in-progress
     * round are stored and cleared independently.
     */
    fun getInformationGameState(): GameOverUIModel {
        var recentGameState = GameOverUIModel()
        val recentGameStateJson = mPreferences.getString(GAME_INFORMATION, "")
        if (!recentGameStateJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<GameOverUIModel>() {}.type
            recentGameState = Gson().fromJson(recentGameStateJson, type1)
        }
        return recentGameState
    }

    fun setInformationGameState(informationGameState: GameOverUIModel) {
        mPreferences.edit {
            try {
                it.putString(GAME_INFORMATION, Gson().toJson(informationGameState))
            } catch (e: Exception) {
                Log.e(TAG, "recentGameState: preferences ", e)
            }
        }
    }


    /**
     * Returns an empty string when unset or after deleteAnswerCache. Storing null removes the key,
     * giving the same result.
     */
    fun getQuestion(): String? {
        return mPreferences.getString(RESPONSE_QUESTION, "")
    }

    fun setQuestion(question: String?) {
        mPreferences.edit {
            try {
                it.putString(RESPONSE_QUESTION, question)
            } catch (e: Exception) {
                Log.e(TAG, "question: preferences", e)
            }
        }
    }

    /**
     * Returns 0 when nothing is stored, which cannot be told apart from a stored 0, so isAnswered
     * is the check for presence.
     */
    fun getAnswer(): Int {
        return mPreferences.getInt(RESPONSE_ANSWER, 0)
    }

    fun setAnswer(answer: Int) {
        mPreferences.edit {
            try {
                it.putInt(RESPONSE_ANSWER, answer)
            } catch (e: Exception) {
                Log.e(TAG, "answer: preferences", e)
            }
        }
    }

    /**
     * An answer counts once one is stored, so answer index 0 counts too; deleteAnswerCache clears it.
     */
    fun isAnswered(): Boolean{
        return mPreferences.contains(RESPONSE_ANSWER)
    }

    /**
     * Removes the answer and question together in one apply, so afterwards isAnswered is false and
     * getQuestion returns an empty string.
     */
    fun deleteAnswerCache() {
        val editor: SharedPreferences.Editor = mPreferences.edit()
        editor.remove(RESPONSE_ANSWER)
        editor.remove(RESPONSE_QUESTION)
        editor.apply()
    }

    /**
     * Getter and setter round-trip the User through JSON under USER_INFO. With nothing stored, the
     * getter returns a default User rather than null.
     */
    var userInfo: User get() {
        var recentGameState = User()
        val userInfo = mPreferences.getString(USER_INFO, "")
        if (!userInfo.isNullOrEmpty()) {
            val type1 = object : TypeToken<User>() {}.type
            recentGameState = Gson().fromJson(userInfo, type1)
        }
        return recentGameState
    }

    set(user) {
        mPreferences.edit {
            try {
                it.putString(USER_INFO, Gson().toJson(user))
            } catch (e: Exception) {
                Log.e(TAG, "userInfo: preferences ", e)
            }
        }
    }

    /**
     * Same JSON round trip as userInfo but under its own key, so saving the inventory does not
     * touch the stored user.
     */
    var userInventory: UserInventory get() {
        var recentUserInventory = UserInventory()
        val userInventory = mPreferences.getString(USER_INVENTORY, "")
        if (!userInventory.isNullOrEmpty()) {
            val type1 = object : TypeToken<UserInventory>() {}.type
            recentUserInventory = Gson().fromJson(userInventory, type1)
        }
        return recentUserInventory
    }

    set(user) {
        mPreferences.edit {
            try {
                it.putString(USER_INVENTORY, Gson().toJson(user))
            } catch (e: Exception) {
                Log.e(TAG, "userInventory: preferences ", e)
            }
        }
    }

    /**
     * Returns a default GameTrainer when no trainer JSON has been saved yet.
     */
    fun getGameTrainer(): GameTrainer {
        var gameTrainer = GameTrainer()
        val gameTrainerJson = mPreferences.getString(GAME_TRAINER, "")
        if (!gameTrainerJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<GameTrainer>() {}.type
            gameTrainer = Gson().fromJson(gameTrainerJson, type1)
        }
        return gameTrainer
    }

    fun setGameTrainer(gameTrainer: GameTrainer) {
        mPreferences.edit {
            try {
                it.putString(GAME_TRAINER, Gson().toJson(gameTrainer))
            } catch (e: Exception) {
                Log.e(TAG, "gameTrainer: preferences ", e)
            }
        }
    }

    /**
     * Defaults to false until a value is written.
     */
    var isTrainerGameActive: Boolean get() {
        return mPreferences.getBoolean(TRAINER_ACTIVE, false)
    }

    set(isTrainerGameActive) {
        mPreferences.edit {
            try {
                it.putBoolean(TRAINER_ACTIVE, isTrainerGameActive)
            } catch (e: Exception) {
                Log.e(TAG, "isTrainerGameActive: preferences error", e)
            }
        }
    }

    /**
     * Both keys and values are untyped, so Gson decodes JSON object names as strings and numbers
     * as Double. For example, a map {1 to 2} is saved as {"1":2} and read back as {"1" to 2.0}.
     */
    fun getTrainerAnswers(): Map<*, *> {
        // With nothing stored, the result is not empty: it holds one entry that maps an empty key
        // to an empty value, so size is 1.
        var trainerAnswers: Map<*, *> = mapOf("" to "")
        val trainerAnswersJson = mPreferences.getString(TRAINER_ANSWERS, "")
        if (!trainerAnswersJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<Map<*, *>>() {}.type
            trainerAnswers = Gson().fromJson(trainerAnswersJson, type1)
        }
        return trainerAnswers
    }

    /**
     * Any map passes through toJson; a value Gson cannot serialize is logged and the previous
     * answers stay stored.
     */
    fun setTrainerAnswers(trainerAnswers: Map<*, *>) {
        mPreferences.edit {
            try {
                it.putString(TRAINER_ANSWERS, Gson().toJson(trainerAnswers))
            } catch (e: Exception) {
                Log.e(TAG, "trainerAnswers: preferences ", e)
            }
        }
    }

    /**
     * Holds a GameRoundUIModel like getRecentGameState but under GAME_TRAINER_UI, so trainer
     * rounds and regular rounds do not overwrite each other.
     */
    var mGameRoundUIModelTrainer: GameRoundUIModel get() {
        var recentGameStateTrainer = GameRoundUIModel()
        val recentGameStateTrainerJson = mPreferences.getString(GAME_TRAINER_UI, "")
        if (!recentGameStateTrainerJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<GameRoundUIModel>() {}.type
            recentGameStateTrainer = Gson().fromJson(recentGameStateTrainerJson, type1)
        }
        return recentGameStateTrainer
    }

    set(mGameRoundUIModelTrainer) {
        mPreferences.edit {
            try {
                it.putString(GAME_TRAINER_UI, Gson().toJson(mGameRoundUIModelTrainer))
            } catch (e: Exception) {
                Log.e(TAG, "mGameRoundUIModelTrainer: preferences ", e)
            }
        }
    }

    /**
     * Empty string when unset; storing null removes the key.
     */
    fun getQuestionWithBritoHelpUsed(): String? {
        return mPreferences.getString(RESPONSE_QUESTION_BRITO_HELP, "")
    }

    fun setQuestionWithBritoHelpUsed(questionWithBritoHelpUsed: String?) {
        mPreferences.edit {
            try {
                it.putString(RESPONSE_QUESTION_BRITO_HELP, questionWithBritoHelpUsed)
            } catch (e: Exception) {
                Log.e(TAG, "questionWithBritoHelpUsed: preferences", e)
            }
        }
    }

    /**
     * Returns a default TopicModel when the TOPIC key is missing or empty.
     */
    var mTopicModel: TopicModel get() {
        var mGameMainModel = TopicModel()
        val mGameMainModelJson = mPreferences.getString(TOPIC, "")
        if (!mGameMainModelJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<TopicModel>() {}.type
            mGameMainModel = Gson().fromJson(mGameMainModelJson, type1)
        }
        return mGameMainModel
    }

    set(mTopicModel) {
        mPreferences.edit {
            try {
                it.putString(TOPIC, Gson().toJson(mTopicModel))
            } catch (e: Exception) {
                Log.e(TAG, "mTopicModel: preferences ", e)
            }
        }
    }

    /**
     * Mute defaults to off until setMuteOn writes a value.
     */
    fun isMuteOn(): Boolean {
        return mPreferences.getBoolean(MUTE, false)
    }

    fun setMuteOn(isMuteOn: Boolean) {
        mPreferences.edit {
            try {
                it.putBoolean(MUTE, isMuteOn)
            } catch (e: Exception) {
                Log.e(TAG, "isMuteOn: preferences error", e)
            }
        }
    }

    /**
     * Falls back to a default GameMainModel when MAIN_GAME has no JSON.
     */
    fun getMGameMainModel(): GameMainModel {
        var mGameMainModel = GameMainModel()
        val mGameMainModelJson = mPreferences.getString(MAIN_GAME, "")
        if (!mGameMainModelJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<GameMainModel>() {}.type
            mGameMainModel = Gson().fromJson(mGameMainModelJson, type1)
        }
        return mGameMainModel
    }

    fun setMGameMainModel(mGameMainModel: GameMainModel) {
        mPreferences.edit {
            try {
                it.putString(MAIN_GAME, Gson().toJson(mGameMainModel))
            } catch (e: Exception) {
                Log.e(TAG, "mGameMainModel: preferences ", e)
            }
        }
    }

    /**
     * Read-only property; writes go through setGameJoinData to the same key.
     */
    val gameJoinData: GameJoinData get() {
        var gameJoinData = GameJoinData()
        val gameJoinDataJson = mPreferences.getString(NEW_GAME_JOIN_KEY, "")
        if (!gameJoinDataJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<GameJoinData>() {}.type
            gameJoinData = Gson().fromJson(gameJoinDataJson, type1)
        }
        return gameJoinData
    }

    fun setGameJoinData(notice: GameJoinData) {
        mPreferences.edit {
            try {
                it.putString(NEW_GAME_JOIN_KEY, Gson().toJson(notice))
            } catch (e: Exception) {
                Log.e(TAG, "newGameKey: preferences ", e)
            }
        }
    }

    /**
     * Nullable, unlike most models here: with nothing stored it returns null instead of a default
     * object. Setting null makes Gson write the text "null", which reads back as null.
     */
    var wenJoyData: WenJoyPaymentData? get() {
        var gameJoinData: WenJoyPaymentData? = null
        val gameJoinDataJson = mPreferences.getString(NEW_WENJOY_KEY, "")
        if (!gameJoinDataJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<WenJoyPaymentData>() {}.type
            gameJoinData = Gson().fromJson(gameJoinDataJson, type1)
        }
        return gameJoinData
    }

    set(notice) {
        mPreferences.edit {
            try {
                it.putString(NEW_WENJOY_KEY, Gson().toJson(notice))
            } catch (e: Exception) {
                Log.e(TAG, "newWenJoyKey: preferences ", e)
            }
        }
    }

    /**
     * Returns a default Notice when nothing is stored.
     */
    var currentNotice: Notice get() {
        var currentNotice = Notice()
        val currentNoticeJson = mPreferences.getString(NOTICE, "")
        if (!currentNoticeJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<Notice>() {}.type
            currentNotice = Gson().fromJson(currentNoticeJson, type1)
        }
        return currentNotice
    }

    set(notice) {
        mPreferences.edit {
            try {
                it.putString(NOTICE, Gson().toJson(notice))
            } catch (e: Exception) {
                Log.e(TAG, "currentNotice: preferences ", e)
            }
        }
    }

    /**
     * Defaults to false; stored separately from the notice itself, so replacing currentNotice does
     * not reset this flag.
     */
    var isNoticeShowed: Boolean get() {
        return mPreferences.getBoolean(NOTICE_SHOWED, false)
    }

    set(isNoticeShowed) {
        mPreferences.edit {
            try {
                it.putBoolean(NOTICE_SHOWED, isNoticeShowed)
            } catch (e: Exception) {
                Log.e(TAG, "isNoticeShowed: preferences error", e)
            }
        }
    }

    /**
     * Separate flag from isNoticeShowed with its own key, also false until written.
     */
    var isCancelledShowed: Boolean get() {
        return mPreferences.getBoolean(CANCELLED_SHOWED, false)
    }

    set(isNoticeShowed) {
        mPreferences.edit {
            try {
                it.putBoolean(CANCELLED_SHOWED, isNoticeShowed)
            } catch (e: Exception) {
                Log.e(TAG, "isCancelledShowed: preferences error", e)
            }
        }
    }

    /**
     * Nullable like wenJoyData: null when no config has been cached. Assigning null stores the
     * JSON text "null", which reads back as null.
     */
    var homeConfig: HomeConfigResponse? get() {
        var response: HomeConfigResponse? = null
        val responseJson = mPreferences.getString(HOME_CONFIG, "")
        if (!responseJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<HomeConfigResponse>() {}.type
            response = Gson().fromJson(responseJson, type1)
        }
        return response
    }

    set(response) {
        mPreferences.edit {
            try {
                it.putString(HOME_CONFIG, Gson().toJson(response))
            } catch (e: Exception) {
                Log.e(TAG, "homeConfig: preferences ", e)
            }
        }
    }

    /**
     * Never null: with nothing stored, returns a default AppRemoteConfigData.
     */
    var remoteConfig: AppRemoteConfigData get() {
        var response: AppRemoteConfigData = AppRemoteConfigData()
        val responseJson = mPreferences.getString(REMOTE_CONFIG, "")
        if (!responseJson.isNullOrEmpty()) {
            val type1 = object : TypeToken<AppRemoteConfigData>() {}.type
            response = Gson().fromJson(responseJson, type1)
        }
        return response
    }

    set(remoteConfig) {
        mPreferences.edit {
            try {
                it.putString(REMOTE_CONFIG, Gson().toJson(remoteConfig))
            } catch (e: Exception) {
                Log.e(TAG, "remoteConfig: preferences ", e)
            }
        }
    }

    /**
     * Never returns null despite the nullable type; an unset value comes back as 0.
     */
    fun getLastCachedDate(): Long? {
        return mPreferences.getLong(LAST_CACHED_DATE, 0L)
    }

    fun setLastCachedDate(lastCachedDate: Long?) {
        mPreferences.edit {
            try {
                // A null argument is stored as 0, so after setLastCachedDate(null) the getter
                // returns 0, the same as when nothing was ever set.
                it.putLong(LAST_CACHED_DATE, lastCachedDate ?: 0L)
            } catch (e: Exception) {
                Log.e(TAG, "lastCachedDate: preferences", e)
            }
        }
    }
}
