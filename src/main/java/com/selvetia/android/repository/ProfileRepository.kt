/*
 * Keeps the signed-in user's profile from the users/<uid> database node cached in a
 * BehaviorSubject and writes profile changes back. The init block attaches a listener only when
 * the user is valid; otherwise it posts an error string id to message and leaves profileReference
 * unassigned. Profile updates run in order: merge with the cached profile, write the database
 * fields, then update the auth user. deleteAccount instead calls a cloud function and wraps the
 * outcome in NetworkResource. destroy detaches the listener.
 */
package com.selvetia.android.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.functions.FirebaseFunctions
import com.selvetia.android.R
import com.selvetia.android.data.models.Profile
import com.selvetia.android.data.network.MainErrorResponse
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.utils.SingletonFireBaseDataBase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.tasks.await

class ProfileRepository {

    /**
     * Assigned only in init for a valid user, which is why destroy checks isInitialized before
     * touching it.
     */
    private lateinit var profileReference: DatabaseReference
    private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()
    /**
     * Empty until the first snapshot arrives, so both update paths fail with "The user is not
     * valid" until then.
     */
    private val profileSubject = BehaviorSubject.create<Profile>()

    private val firebaseUserRepository = FirebaseUserRepository()

    private val mutableMessage = MutableLiveData<Int>()
    val message: LiveData<Int> = mutableMessage

    private val profileListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {

            // A snapshot that yields null, such as one for a missing node, is skipped and the last
            // cached profile stays current.
            snapshot.getValue(Profile::class.java)?.let { profile ->
                profileSubject.onNext(profile)
            }

        }

        override fun onCancelled(error: DatabaseError) {
            Log.e("ProfileRepository", "saveProfileIntoFirebaseUser:Something went wrong ${error.message}")
        }
    }

    init {
        if (firebaseUserRepository.isUserValid()) {
            profileReference = SingletonFireBaseDataBase.FireBaseDataBaseInstance
                .firebaseDataBase.getReference("users").child(firebaseUserRepository.getUnSafeUserId())
            listenToProfileNode()
        } else mutableMessage.postValue(R.string.error_user)
    }

    private fun listenToProfileNode() {
        profileReference.addValueEventListener(profileListener)
    }

    fun updateProfilePicture(pictureUrl: String): Completable {
        return profileSubject.value?.let { currentProfile ->
            updateProfile(currentProfile.copy(pictureUrl = pictureUrl))
        } ?: Completable.error(Exception("The user is not valid"))
    }

    /**
     * The auth step receives the caller's profile rather than the merged one, so it gets
     * pictureUrl exactly as passed in.
     */
    fun updateProfile(profile: Profile): Completable {
        return completeProfileRequestWithSensitiveData(profile)
            .flatMap { profileData ->
                saveProfileIntoDatabase(profileData).toSingleDefault(profileData)
            }
            .flatMapCompletable {
                firebaseUserRepository.saveProfileIntoFirebaseUser(profile.name, profile.pictureUrl)
            }
    }

    fun changePassword(email: String, currentPassword: String, newPassword: String): Completable {
        // The password update runs only after re-authentication completes successfully.
        return firebaseUserRepository.reAuthenticateUser(email, currentPassword)
            .andThen(firebaseUserRepository.updatePassword(newPassword))
    }

    private fun saveProfileIntoDatabase(profile: Profile): Completable {
        return Completable.create { emitter ->
            val updateMap = mutableMapOf<String, Any>()

            updateMap["name"] = profile.name
            updateMap["email"] = profile.email
            updateMap["gender"] = profile.gender
            updateMap["birthDate"] = profile.birthDate
            updateMap["pictureUrl"] = profile.pictureUrl


            // Fields whose string form is empty are dropped, so the stored values for them are
            // left as they are. For example, an empty gender keeps the existing gender.
            val updateMapFiltered = updateMap.filter { it.value.toString().isNotEmpty() }

            // updateChildren writes only the listed keys, and other children of the node are not
            // changed.
            profileReference.updateChildren(
                updateMapFiltered
            ) { error: DatabaseError?, _: DatabaseReference ->
                if (error == null) {
                    emitter.onComplete()
                } else {
                    emitter.onError(Exception("The profile could not be saved"))
                }
            }
        }
    }

    private fun completeProfileRequestWithSensitiveData(profile: Profile): Single<Profile> {
        // A blank pictureUrl such as " " is replaced by the cached URL, and all other fields pass
        // through unchanged.
        return profileSubject.value?.let { currentProfile ->
            Single.just(
                profile.copy(
                    pictureUrl = if (!profile.pictureUrl.isBlank()) profile.pictureUrl
                    else currentProfile.pictureUrl
                )
            )
        } ?: Single.error(Exception("The user is not valid"))
    }

    fun getProfile(): Single<Profile> {
        // Yields the cached profile at once if there is one, or otherwise waits for the first
        // snapshot. The subject is never completed, so this waits for as long as no profile
        // arrives.
        return profileSubject
            .distinctUntilChanged()
            .hide()
            .firstOrError()
    }

    fun destroy() {
        if (::profileReference.isInitialized) {
            profileReference.removeEventListener(profileListener)
        }
    }

    //Cloud Functions
    suspend fun deleteAccount(): NetworkResource<Boolean> {
        return try {
            //Call firebase function
            val deleteAccountMap = getDeleteAccountMap()
            val task = functions
                .getHttpsCallable("deleteAccountUser")
                .call(deleteAccountMap)

            //Capture result
            val result = task.await()?.data as Map<String, Map<String, Any>>
            //Handle error
            val errorMap = result["error"]
            if (errorMap != null && errorMap.isNotEmpty()) {
                //Return error
                val parseError = MainErrorResponse.parseError(result["error"] as Map<String, Any>)
                return NetworkResource.error(parseError)
            }
            //Return success
            NetworkResource.success(true)
        } catch (exception: java.lang.Exception) {
            //Return error
            val parseError = MainErrorResponse.parseError(exception)
            NetworkResource.error(parseError)
        }
    }

    private fun getDeleteAccountMap(): Map<String, String> {
        // With no signed-in user the uid falls back to an empty string, which is still sent to the
        // function.
        val userId = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
        return mapOf("userId" to userId)
    }
}
