/*
 * Wraps account operations on the current FirebaseAuth user as RxJava Completables. Each
 * Completable starts its Firebase task only when subscribed. It completes from the task's success
 * listener and errors with the task's exception from the failure listener. If no user is signed
 * in, no task is created and the emitter errors at once with a fixed message. Two synchronous
 * helpers report whether a user is signed in and read that user's uid.
 */
package com.selvetia.android.repository

import android.net.Uri
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

class FirebaseUserRepository {

    /**
     * Taken once from the default instance, but currentUser is read again on every call, so later
     * sign-ins and sign-outs are seen.
     */
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

    fun isUserValid(): Boolean {
        return firebaseAuth.currentUser != null
    }

    /**
     * Precondition: a signed-in user; otherwise the !! throws NullPointerException, so check
     * isUserValid first.
     */
    fun getUnSafeUserId(): String {
        return firebaseAuth.currentUser?.uid!!
    }

    /**
     * The credential is built inside create, so nothing is sent until subscription, and each
     * subscription reauthenticates again.
     */
    fun reAuthenticateUser(email: String, currentPassword: String): Completable {
        return Completable.create { completableEmitter: CompletableEmitter ->
            val credential = EmailAuthProvider.getCredential(email, currentPassword)
            // The safe calls yield null only when no user is signed in; the elvis branch then
            // errors the emitter so subscribers are not left waiting.
            firebaseAuth.currentUser?.reauthenticate(credential)?.let {
                it.addOnSuccessListener {
                    completableEmitter.onComplete()
                }.addOnFailureListener {
                    completableEmitter.onError(it)
                }
            } ?: completableEmitter.onError(Exception("Autenticación Falló"))
        }
    }

    fun updatePassword(newPassword: String): Completable {
        return Completable.create { completableEmitter: CompletableEmitter ->
            firebaseAuth.currentUser?.updatePassword(newPassword)?.let {
                it.addOnSuccessListener {
                    completableEmitter.onComplete()
                }.addOnFailureListener {
                    completableEmitter.onError(it)
                }
            } ?: completableEmitter.onError(Exception("La contraseña no fue actualizada"))
        }
    }

    /**
     * Both display name and photo URI are always set, so each call overwrites both fields.
     */
    fun saveProfileIntoFirebaseUser(name: String, profilePicture: String): Completable {
        return Completable.create { completableEmitter: CompletableEmitter ->
            //All values are optional
            val profileUpdates = UserProfileChangeRequest.Builder()
                    .setDisplayName(name)
                    .setPhotoUri(Uri.parse(profilePicture))
                    .build()

            firebaseAuth.currentUser?.updateProfile(profileUpdates)?.let {
                it.addOnSuccessListener {
                    completableEmitter.onComplete()
                }.addOnFailureListener {
                    completableEmitter.onError(it)
                }
            } ?: completableEmitter.onError(Exception("ProfileRepository:saveProfileIntoFirebaseUser:Something went wrong"))
        }
    }

}
