/*
 * Watches the game's current-screen value in the Realtime Database and, on each change, reads the
 * room id once, saves it, and either shows the cancelled screen or joins the game. Joining calls a
 * callable cloud function in an IO coroutine, turns its map result into GameJoinData through Gson,
 * stores it, and opens the game screen unless that room equals the stored closed-game id.
 * initLobbyListener must run before enableGame, disableGame or goToGameActivity, since they all
 * use the lateinit listener. The work lives in the process-wide GameListener object; the outer
 * singleton holds no state.
 */
package com.selvetia.android.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.data.models.GameJoinData
import com.selvetia.android.data.models.GameRoundUIModel
import com.selvetia.android.ui.game.main.GameActivity
import com.selvetia.android.ui.game_cancelled.GameCancelledActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.lang.reflect.Type

class SingletonGameListener private constructor() {

    companion object {

        /**
         * The lazy delegate reads HOLDER.INSTANCE, whose initializer runs once on first access, so
         * every caller gets the same object.
         */
        val instance: SingletonGameListener by lazy { HOLDER.INSTANCE }
    }

    private object HOLDER {
        val INSTANCE = SingletonGameListener()
    }

    object GameListener {

        private val lobbyReference: DatabaseReference =
            SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("game/status/currentScreen")
        private val gameReference: DatabaseReference =
            SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("game/roomId")

        /**
         * Reading this before initLobbyListener has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var lobbyListener: ValueEventListener

        private val authInstance: FirebaseAuth = FirebaseAuth.getInstance()

        private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()

        /**
         * Only builds the listener; enableGame attaches it. Calling this again replaces the field.
         */
        fun initLobbyListener(context: Context) {

            lobbyListener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {

                    // The room id is read once per screen change and saved before the closed-game
                    // comparison below.
                    getCurrentGameId { currentGameId: String ->
                        persistCurrentGameID(currentGameId, context)

                        // True when the current room is the one stored as closed, which blocks
                        // rejoining it.
                        val isEqual =
                            AuthenticationHandler(context).closedGameIdSharedPreferences == currentGameId

                        // The context must be the SelvetiaApplication or the cast throws.
                        // isCancelledShowed keeps the cancelled screen to one launch until another
                        // branch clears it.
                        if (snapshot.value == "GAME_CANCELED" && !PreferencesUtils!!.isCancelledShowed) {
                            (context as SelvetiaApplication).pauseSound()
                            PreferencesUtils.isCancelledShowed = true
                            goToGameCancelledActivity(context)

                        } else if ((snapshot.value == "LOBBY" || snapshot.value == "QUESTION" || snapshot.value == "AD" || snapshot.value == "ENDING_GAME") && !isEqual) {
                            PreferencesUtils!!.isCancelledShowed = false
                            PreferencesUtils!!.isTrainerGameActive = false

                            // During an ad only the ad flag of the stored round changes; otherwise the round starts fresh
                            PreferencesUtils.setRecentGameState(if (snapshot.value == "AD") {
                                PreferencesUtils.getRecentGameState().copy(adVisible = true)
                            } else {
                                GameRoundUIModel()
                            })

                            (context as SelvetiaApplication).pauseSound()

                            joinToGame(context)
                        } else {
                            // Reached for any other screen value or a closed room, so a later
                            // cancellation can show again.
                            PreferencesUtils!!.isCancelledShowed = false
                        }
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    Log.w(javaClass.simpleName, "Listener was cancelled")
                }
            }

        }

        internal fun goToGameActivity(context: Context) {
            if (Utils.isUserEmailIsVerified()) {
                // Detaching stops screen changes from reaching this listener until enableGame
                // attaches it again.
                lobbyReference.removeEventListener(lobbyListener)

                val i = Intent(context, GameActivity::class.java)
                // Needed because the context may be the application, not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(i)
            }
        }

        internal fun goToGameCancelledActivity(context: Context) {
            if (Utils.isUserEmailIsVerified()) {
                val i = Intent(context, GameCancelledActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(i)
            }
        }

        fun joinToGame(context: Context): Job {
            return CoroutineScope(Dispatchers.IO).launch {
                val params = hashMapOf<String, Any>()
                // With no signed-in user an empty userId is sent.
                params["userId"] = authInstance.currentUser?.uid ?: ""
                joinGame(params)?.let {
                    if (it.task.isSuccessful) {
                        @Suppress("UNCHECKED_CAST")
                        val result = it.task.result!!.data as Map<String, Any>

                        // Continues only when the result has no error entry or an empty one.
                        if ((result["error"] as Map<*, *>?).isNullOrEmpty()) {
                            try {
                                // The callable returns plain maps, so they are written to JSON and
                                // read back as GameJoinData; a parse failure is only printed.
                                val json = Gson().toJson(result)
                                val type: Type =
                                    object : TypeToken<GameJoinData>() {}.type
                                PreferencesUtils!!.setGameJoinData(Gson().fromJson(json, type))

                                if (AuthenticationHandler(context).closedGameIdSharedPreferences != PreferencesUtils!!.gameJoinData.roomId)
                                    goToGameActivity(context)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Failed calls are logged with the function name as the message.
                        Log.e(it.javaClass.simpleName, it.functionName, it.task.exception)
                    }
                }
            }
        }

        internal suspend fun joinGame(params: HashMap<String, Any>): BasicFirebaseFunctionResponse? {
            return fireBaseFunctionRequest(functionName = "joinMainModeGame", params)
        }

        suspend fun fireBaseFunctionRequest(
            functionName: String,
            params: Map<String, Any>
        ): BasicFirebaseFunctionResponse? {
            // Assigned inside the continuation, which runs before await returns.
            var response: BasicFirebaseFunctionResponse? = null
            functions.getHttpsCallable(functionName).call(params)
                .continueWith {
                    response = BasicFirebaseFunctionResponse(
                        task = it,
                        functionName = functionName
                    )
                }.await()
            return response
        }

        fun enableGame() {
            // The database also delivers the current value right after attaching.
            lobbyReference.addValueEventListener(lobbyListener)
        }

        fun disableGame() {
            lobbyReference.removeEventListener(lobbyListener)
        }

        internal fun getCurrentGameId(listener: (String) -> Unit) {

            val postListener = object : ValueEventListener {

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A missing node gives the string "null". onCancelled does nothing, so on
                    // failure the callback never runs.
                    listener(dataSnapshot.value.toString())
                }

                override fun onCancelled(error: DatabaseError) {
                }
            }

            gameReference.addListenerForSingleValueEvent(postListener)
        }

        fun persistCurrentGameID(gameId: String, context: Context) {
            AuthenticationHandler(context).saveCurrentGameIdSharedPreferences(gameId)
        }
    }


}
