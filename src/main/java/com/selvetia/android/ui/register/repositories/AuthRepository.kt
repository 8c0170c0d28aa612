package com.selvetia.android.ui.register.repositories

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.database.DatabaseReference
import com.selvetia.android.data.models.Profile
import com.selvetia.android.utils.SingletonFireBaseDataBase
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Auth repository is responsible for creation and update registered users
 */
class AuthRepository {

    /**
     * Each user's profile is stored under this node, keyed by uid.
     */
    private val databaseReference: DatabaseReference =
        SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("users")

    /**
     * Steps run in order and stop at the first failure: display name, then photo URL, then the
     * database row. The photo URL is read when this chain is built, not after the name update
     * finishes.
     */
    fun createUser(uid: String, profile: Profile): Completable {
        return saveProfileIntoFirebaseUser(profile.name)
            .andThen(updateProfileRequestWithFirebaseData(profile)) //We obtain the image from firebase
            .flatMapCompletable { createUserInDatabase(uid, profile) }
    }

    /**
     * Here we start to save the data of the user in the FirebaseUser instance
     * name or picture url for example. You can save more insensitive data if you want.
     */
    private fun saveProfileIntoFirebaseUser(
        name: String
    ): Completable {

        // Completes only when the name update succeeds; with no signed-in user it fails at once.
        return Completable.create { emitter ->

            val request = UserProfileChangeRequest.Builder()
                .setDisplayName(name).build()

            //We have to check that firebase user is not null, obviously.
            FirebaseAuth.getInstance().currentUser?.let { currentUser ->
                currentUser.updateProfile(request)
                    .addOnSuccessListener { emitter.onComplete() }
                    .addOnFailureListener { e -> emitter.onError(e) }
            } ?: emitter.onError(
                Exception(
                    "ProfileRepository:saveProfileIntoFirebaseUser" +
                        ":Something went wrong"
                )
            )
        }
    }

    /**
     * Here we save a new row in our firebase database for save data of the current user.
     * You can save more sensitive data if you want, for example, telephone, address...
     */
    fun createUserInDatabase(uid: String, profile: Profile): Completable {
        // setValue replaces whatever is stored under this uid. Any failure becomes one fixed
        // message and the cause is dropped.
        return Completable.create { emitter ->
            databaseReference.child(uid)
                .setValue(profile)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful)
                        emitter.onComplete()
                    else
                        emitter.onError(Exception("The profile could not be saved"))
                }
        }
    }

    /**
     * We try to gather some extra data for being handed by the firebase database
     */
    private fun updateProfileRequestWithFirebaseData(profile: Profile): Single<Profile> {

        val userFirebase = FirebaseAuth.getInstance().currentUser
        // With no signed-in user or no photo, the avatar picked in the form stays.
        val photoUrl = userFirebase?.photoUrl?.toString() ?: profile.pictureUrl
        return Single.just(profile.copy(pictureUrl = photoUrl))
    }
}
