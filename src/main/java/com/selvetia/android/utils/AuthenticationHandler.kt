/*
 * Wraps Firebase Authentication and turns Google, Facebook and email/password sign-in into RxJava
 * Completable and Single values. Google sign-in starts with signInGoogle, and the host Activity
 * must pass its activity result to onResultValidation. That method sends the RC_SIGN_IN code to
 * the Google path and every other code to the Facebook callback manager. After email sign-in, a
 * random session id is written both under the user's database node and to the private "sessions"
 * preferences file, which also holds the current and closed game ids. Several methods cast context
 * to Activity, so those calls need an Activity context.
 */
package com.selvetia.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.ui.auth.AuthenticationActivity
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import java.util.UUID

class AuthenticationHandler(internal val context: Context) {

    private var signInIntent: Intent? = null

    /**
     * One private file backs the session id, game ids and image signature below; every write here
     * uses commit, which writes synchronously.
     */
    private val sharedPref: SharedPreferences = context.getSharedPreferences("sessions", Context.MODE_PRIVATE)

    /**
     * Although declared lazy, this is evaluated during construction because googleSignInClient
     * reads it eagerly. Requesting the ID token gives the returned account the idToken that
     * firebaseAuthWithGoogle turns into a Firebase credential.
     */
    private val googleSignInOptions: GoogleSignInOptions by lazy {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.production_login_token_id))
                .requestEmail()
                .build()
        gso
    }
    private val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
    internal val firebaseAuth: FirebaseAuth  = FirebaseAuth.getInstance()
    /**
     * Facebook callbacks are registered on this one instance and activity results are forwarded to
     * it, so a result only reaches the callback through this object.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private val loginManager: LoginManager = LoginManager.getInstance()

    fun isUserLogged(): Boolean {
        return firebaseAuth.currentUser != null
    }

    fun getCurrentUserUid(): String? = firebaseAuth.currentUser?.uid

    /**
     * Returns the first non-empty email in provider order and skips empty strings; it returns null
     * when nobody is signed in or no provider has an email.
     */
    fun getEmailFromProvider():  String? {
        firebaseAuth.currentUser?.providerData.orEmpty().forEach {
            if (it.email != null) {
                if (!it.email.isNullOrEmpty())
                    return it.email
            }
        }

        return null
    }


    /**
     * Returns true when nobody is signed in, because the list is then empty. It also returns true
     * when no Facebook or Google provider is linked. Example: a user linked to password and Google
     * gets false as soon as the Google entry is reached.
     */
    fun isPasswordProviderEnabled(): Boolean {
        firebaseAuth.currentUser?.providerData.orEmpty().forEach {
            if (it.providerId == FacebookAuthProvider.PROVIDER_ID || it.providerId == GoogleAuthProvider.PROVIDER_ID) {
                return false
            }
        }
        return true
    }

    /**
     * Emits false without reading the database when nobody is signed in. Otherwise it emits
     * whether "users/<uid>" exists, and a cancelled read becomes an error.
     */
    fun isUserRegistered(): Single<Boolean> {
            return Single.create(SingleOnSubscribe<Boolean> { emitter ->
                val uid = firebaseAuth.currentUser?.uid
                if (uid ==  null) emitter.onSuccess(false)
                else {
                SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("users").child(uid).addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        emitter.onSuccess(dataSnapshot.exists())

                    }
                    override fun onCancelled(databaseError: DatabaseError) {
                       emitter.onError(databaseError.toException())
                    }
                    })
                }
            })
    }

    /**
     * The result returns to the Activity's onActivityResult with RC_SIGN_IN and has to be
     * forwarded to onResultValidation.
     */
    fun signInGoogle() {
        signInIntent = googleSignInClient.signInIntent
        (context as Activity).startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * The Google branch parses the intent right away. An ApiException is logged and becomes a
     * Completable error carrying a generic localized message. The Facebook branch is built lazily,
     * so callbackManager only receives the result once the returned Completable is subscribed.
     */
    fun onResultValidation(requestCode: Int, resultCode: Int, data: Intent?): Completable {
        return if (requestCode == RC_SIGN_IN) {
            try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                firebaseAuthWithGoogle(account)
            } catch (e: ApiException) {
                Log.w(TAG_GOOGLE, "Google sign in failed", e)
                Completable.error(Exception(SelvetiaApplication.instance.getString(R.string.error_occurred)))
            }
        } else {
            firebaseAuthWithFacebook(requestCode, resultCode, data)
        }
    }

    /**
     * A null account makes the !! throw inside create, which RxJava delivers as onError. Unlike
     * signInEmail, no session id is created on success.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount?): Completable {
        return Completable.create{ emitter ->
            val credential = GoogleAuthProvider.getCredential(acct!!.idToken, null)
            firebaseAuth.signInWithCredential(credential)
                    .addOnSuccessListener {
                        emitter.onComplete()
                    }
                    .addOnFailureListener { e ->
                        emitter.onError(e.mapError())
                    }
        }

    }

    /**
     * The callback is registered before the result is forwarded, so Facebook's outcome can reach
     * this emitter.
     */
    private fun firebaseAuthWithFacebook(requestCode: Int, resultCode: Int, data: Intent?): Completable {
        return Completable.create{ emitter ->
            registerCallbackFacebook(emitter)
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun registerCallbackFacebook(emitter: CompletableEmitter) {
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

            override fun onSuccess(loginResult: LoginResult) {
                handleFacebookAccessToken(loginResult.accessToken, emitter)
            }

            // Cancellation is reported as an error with a fixed message, so subscribers only ever
            // see completion or an error.
            override fun onCancel() {
                emitter.onError(Exception("Login Canceled"))
            }

            override fun onError(error: FacebookException) {
                emitter.onError(error.mapError())
            }

        })
    }

    /**
     * The listeners are Activity-scoped, so the Tasks API removes them when that Activity stops.
     */
    private fun handleFacebookAccessToken(token: AccessToken, emitter: CompletableEmitter) {
        val credential = FacebookAuthProvider.getCredential(token.token)

        firebaseAuth.signInWithCredential(credential)
                .addOnSuccessListener(context as Activity) {
                    emitter.onComplete()
                }
                .addOnFailureListener(context as Activity) { e ->
                    emitter.onError(e.mapError())
                }

    }

    /**
     * The result arrives via onActivityResult and goes through onResultValidation under any
     * request code other than RC_SIGN_IN.
     */
    fun signInFacebook() {
        loginManager.logInWithReadPermissions(context as Activity, listOf("public_profile", "email"))
    }

    /**
     * Signs out of Firebase and Facebook, opens the authentication screen, then finishes every
     * activity in this task affinity so back navigation cannot return to signed-in screens.
     */
    fun signOutFacebook() {
        signOut()
        val intent = Intent(context, AuthenticationActivity::class.java)
        context.startActivity(intent)
        (context as Activity).finishAffinity()
    }

    /**
     * The session id is created in the success listener, after Firebase has set currentUser, so
     * the uid is available. Completion is signalled once the database writes have been started,
     * not once they finish.
     */
    fun signInEmail(email: String, password: String): Completable {
        return Completable.create{ emitter ->
            firebaseAuth.signInWithEmailAndPassword(email, password)
                    .addOnSuccessListener {
                        createSessionId()
                        emitter.onComplete()
                    }
                    .addOnFailureListener { e ->
                        emitter.onError(e.mapError())
                    }
        }
    }

    /**
     * Emits the new user's uid. Failures are passed on unmapped, unlike the sign-in methods, which
     * call mapError.
     */
    fun createAccount(email: String, password: String):  Single<String> {
        return Single.create{ emitter ->
            firebaseAuth.createUserWithEmailAndPassword(email, password)
                    .addOnSuccessListener { result ->
                        emitter.onSuccess(result.user!!.uid)
                    }
                    .addOnFailureListener { e ->
                        emitter.onError(e)
                    }
        }
    }

    fun signOut() {
        firebaseAuth.signOut()
        loginManager.logOut()
    }

    /**
     * On failure both listeners run, so callback receives onComplete(false) as well as onFailure.
     */
    fun recoverPassword(email: String, callback: Callback<*>) {
        firebaseAuth.sendPasswordResetEmail(email)
                .addOnCompleteListener { task ->
                    callback.onComplete(task.isSuccessful)
                }
                .addOnFailureListener {
                    callback.onFailure()
                }
    }

    /**
     * Starts the profile read, then stores the same random UUID under "users/<uid>/uuid" and in
     * local preferences.
     */
    fun createSessionId() {
        updateUserInfo()
        val uuid = UUID.randomUUID().toString()
        SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("users").child(getCurrentUserUid().toString()).child("uuid").setValue(uuid)
        saveSessionIdSharedPreferences(uuid)
    }

    /**
     * Copies the "name" and "pictureUrl" children of the user's node into the cached user info. A
     * missing child leaves that field as an empty string, a missing node changes nothing, and a
     * cancelled read is ignored.
     */
    fun updateUserInfo() {
        SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("users").child(getCurrentUserUid().toString()).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if(dataSnapshot.exists()) {
                    var userName = ""
                    var userPictureUrl = ""
                    for (child in dataSnapshot.children) {
                        if(child.key.equals("name")) userName = child.value.toString()
                        if(child.key.equals("pictureUrl")) userPictureUrl = child.value.toString()
                    }
                    // Read-modify-write: fetches the cached object, changes only two fields, then
                    // assigns it back so the other fields are kept.
                    val userInfo = PreferencesUtils.userInfo
                    userInfo.name = userName
                    userInfo.pictureUrl = userPictureUrl
                    PreferencesUtils.userInfo = userInfo
                }
            }
            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
    }


    private fun saveSessionIdSharedPreferences(uuid: String?) {
        val editor = sharedPref.edit()
        editor.putString("uuid", uuid).commit()
    }

    /**
     * Returns an empty string when no session id has been saved.
     */
    fun getSessionIdSharedPreferences(): String {
        return sharedPref.getString("uuid", "").toString()
    }

    fun saveClosedGameIdSharedPreferences(gameId: String) {
        val editor = sharedPref.edit()
        editor.putString("closed_game_id", gameId).commit()
        // Closing a game also clears the stored answer.
        PreferencesUtils.deleteAnswerCache()
    }

    /**
     * Empty string when no game has been closed yet.
     */
    val closedGameIdSharedPreferences: String get() {
        return sharedPref.getString("closed_game_id", "").toString()
    }

    fun saveCurrentGameIdSharedPreferences(gameId: String) {
        val editor = sharedPref.edit()
        editor.putString("current_game_id", gameId).commit()
    }

    val currentGameIdSharedPreferences: String get() {
        return sharedPref.getString("current_game_id", "").toString()
    }

    /**
     * Returns 0 when nothing is stored; this class never writes the key.
     */
    fun getProfileImageSignatureSharedPreferences(): Int {
        return sharedPref.getInt("image_signature",0)
    }

    companion object {

        private const val TAG_GOOGLE = "GoogleActivity"
        /**
         * Public so the host Activity can match it; any other request code is treated as a
         * Facebook result.
         */
        const val RC_SIGN_IN = 9001
    }
}
