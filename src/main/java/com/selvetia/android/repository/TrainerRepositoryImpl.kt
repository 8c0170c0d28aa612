/*
 * Calls a training-mode Cloud Function and reports the outcome through three LiveData streams. The
 * spinner shows for the call, server errors and failures become messages, and a started game is
 * saved to PreferencesUtils and signalled on startGame. The ad path first calls
 * trainingModeUseAdToken and, if that returns no error, starts the game with a second call.
 */
package com.selvetia.android.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.FIREBASE_FUNC_VERSION
import com.selvetia.android.R
import com.selvetia.android.data.models.GameTrainer
import com.selvetia.android.utils.PreferencesUtils
import org.json.JSONObject

class TrainerRepositoryImpl(val context: Context) : TrainerRepository {

    private var functions = FirebaseFunctions.getInstance()

    private val mutableMessage = MutableLiveData<String>()
    override val message: LiveData<String> = mutableMessage

    private val mutableStartGame = MutableLiveData<String>()
    override val startGame: LiveData<String> = mutableStartGame

    private val mutableSpinnerVisibility = MutableLiveData<Boolean>()
    override val spinnerVisibility: LiveData<Boolean> = mutableSpinnerVisibility

    override fun startTrainerGameRequest() {
        callFunction("prodStartTrainingModeGame", false)
    }

    override fun startTrainerGameRequestByUsingAds() {
        callFunction("trainingModeUseAdToken", true)
    }

    private fun callFunction(funcName: String, fromAd: Boolean) {
        // postValue works from any thread, which suits results that arrive in a Task continuation.
        mutableSpinnerVisibility.postValue(true)
        val user = FirebaseAuth.getInstance().currentUser
        val map = hashMapOf(
            "userId" to user?.uid,
            "version" to FIREBASE_FUNC_VERSION
        )
        functions.getHttpsCallable(funcName).call(map).continueWith { task ->
            mutableSpinnerVisibility.postValue(false)
            if (task.isSuccessful) {
                // A non-empty error map is shown by its description, and nothing is started.
                val data = task.result?.data as Map<String, Any?>
                val jso = JSONObject(data).toString()
                val error = data["error"] as Map<*, *>?
                if (!error.isNullOrEmpty()) {
                    (data["error"] as Map<*, *>?)?.let {
                        mutableMessage.postValue(it["description"] as String)
                    }
                } else {
                    if (fromAd)
                        // The repeat call passes fromAd false, so the chain stops after one more
                        // call, and the spinner shows again for it.
                        callFunction("prodStartTrainingModeGame", false)
                    else {
                        try {
                            val type = object : TypeToken<GameTrainer>() {}.type
                            // The whole reply is read as a GameTrainer; TrainerModeRepositoryImpl
                            // later loads it from preferences to run the game.
                            val gameTrainer = Gson().fromJson<GameTrainer>(jso, type)
                            PreferencesUtils.setGameTrainer(gameTrainer)

                            // Keeps the cached user's training token count in step with the
                            // server's reply.
                            gameTrainer.user?.let {
                                val userInfo = PreferencesUtils.userInfo
                                userInfo.trainingTokensLeft = it.trainingTokensLeft
                                PreferencesUtils.userInfo = userInfo
                            }

                            // The posted value is a fixed literal, so observers react to the
                            // emission itself.
                            mutableStartGame.postValue("")
                        } catch (e: Exception) {
                            // A reply that cannot be read as a GameTrainer shows the generic
                            // trainer error.
                            mutableMessage.postValue(context.getString(R.string.trainer_game_error))
                            Log.e(this::class.java.simpleName, funcName, e)
                        }
                    }
                }
            } else {
                // A failed call is logged and an error message is posted.
                mutableMessage.postValue(context.getString(R.string.trainer_game_error))
                Log.e(this::class.java.simpleName, funcName, task.exception)
            }
        }
    }
}
