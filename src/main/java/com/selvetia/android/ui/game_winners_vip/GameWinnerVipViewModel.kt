/*
 * Loads the game winners through GameRepository on the coroutine context given to the constructor,
 * then publishes progress, an error text or the winner list through LiveData. getWinners converts
 * the raw map result to JSON, binds it to GameResults with Gson, and attaches to each winner the
 * prizes chosen by getPrizes. getPrizes uses the stored game model's prize rules and the stored
 * join data. The remaining properties read PreferencesUtils on every access, so they reflect
 * whatever is stored at that moment. postValue is used everywhere because the coroutine may run
 * off the main thread.
 */
package com.selvetia.android.ui.game_winners_vip

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.R
import com.selvetia.android.data.models.GameMainModel
import com.selvetia.android.data.models.GamePrize
import com.selvetia.android.data.models.GameResults
import com.selvetia.android.data.models.WinnersItem
import com.selvetia.android.repository.GameRepository
import com.selvetia.android.repository.GameRepositoryImpl
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class GameWinnerVipViewModel(override val coroutineContext: CoroutineContext) : ViewModel(),
    CoroutineScope {

    private val mutableStateProgressRequest = MutableLiveData<Boolean>()
    val stateProgressRequest: LiveData<Boolean> = mutableStateProgressRequest

    private val mutableMessageViewModelString = MutableLiveData<String>()
    val messageViewModelString: LiveData<String> = mutableMessageViewModelString

    private val mutableListWinners = MutableLiveData<List<WinnersItem>>()
    val listWinnersLiveData: LiveData<List<WinnersItem>> = mutableListWinners


    private val repository: GameRepository = GameRepositoryImpl()

    /**
     * Progress is set true before the repository call and false straight after it, before any
     * parsing. A null request ends with no message and no list posted.
     */
    fun getWinners(): Job = launch {
        mutableStateProgressRequest.postValue(true)

        val request = repository.getGameWinners()

        mutableStateProgressRequest.postValue(false)

        if (request != null) {
            if (request.task.isSuccessful) {
                try {
                    val response =
                        request.task.result?.data as Map<String, Map<String, Any>>
                    val errorMap = response["error"]

                    // A non-empty "error" map stops processing. Its "description" is posted as the
                    // message and no list is posted.
                    if (errorMap.orEmpty().isNotEmpty()) {
                        val error = errorMap?.get("description") as String
                        mutableMessageViewModelString.postValue(error)
                        return@launch
                    }

                    // The nested map is serialised to a JSON string so that Gson can bind it to
                    // GameResults.
                    val jsonResponse = JSONObject(response).toString()

                    val type = object : TypeToken<GameResults>() {}.type
                    val gameResults: GameResults = Gson().fromJson(jsonResponse, type)

                    // winnerIds maps a winner id to a prize rule index. A missing id or a null
                    // winnerIds gives index 0. For example, {"a": 2} gives winner "a" the prizes
                    // of rule 2.
                    gameResults.winners?.forEachIndexed { _, winner ->
                        val indexPrize = gameResults.winnerIds?.get(winner.id) ?: 0
                        winner.prizes.addAll(getPrizes(indexPrize))
                    }

                    mutableListWinners.postValue(gameResults.winners.orEmpty())

                } catch (e: Exception) {
                    Log.e(request::class.java.simpleName, "getWinners: ", e)
                    mutableMessageViewModelString.postValue(Utils.getString(R.string.error_getting_winners))
                }

            } else {
                // A failed task logs the repository function name and the task exception, then
                // posts the same generic error text.
                Log.e(
                    request::class.java.simpleName,
                    request.functionName,
                    request.task.exception
                )
                mutableMessageViewModelString.postValue(Utils.getString(R.string.error_getting_winners))
            }
        }
    }

    /**
     * For each prize id in the selected rule, this copies the matching prizes from the stored join
     * data. A null anywhere in the chain gives an empty list. A repeated id adds its prize again.
     * Any exception is printed, and the prizes gathered so far are returned.
     */
    private fun getPrizes(indexPrize: Int): MutableList<GamePrize> {
        val tempList = mutableListOf<GamePrize>()
        try {
            this@GameWinnerVipViewModel.gameModel.gameMainModelFake?.room?.settings?.prizeRules?.get(
                indexPrize
            )?.prizeIds?.forEach { idPrize ->
                tempList.addAll(
                    PreferencesUtils.gameJoinData.prizes?.filter { idPrize == it.id }
                        .orEmpty()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return tempList
    }

    /**
     * This is re-read from preferences on every access, so each use sees the latest stored model.
     */
    private val gameModel: GameMainModel
        get() = PreferencesUtils.getMGameMainModel()

    private val gameResultModel: GameResults?
        get() = gameModel.gameMainModelFake?.room?.results

    /**
     * Returns 0 when the model, room, results or earnings value is missing.
     */
    fun getAmountEarned() = gameResultModel?.earningsPerPlayer ?: 0

    val isMagicToggleActive: Boolean
        get() = PreferencesUtils.remoteConfig.androidMagicToggle

    /**
     * A null stored flag counts as not a spectator.
     */
    val isSpectator: Boolean
        get() = PreferencesUtils.gameJoinData.isEspectator ?: false
}
