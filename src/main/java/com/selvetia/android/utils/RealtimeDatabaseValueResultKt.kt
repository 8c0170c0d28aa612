/*
 * Suspends until one Realtime Database read finishes. It registers a one-time listener, resumes
 * with Success or Error, and removes the listener if the coroutine is cancelled first.
 */
@file:JvmName("RealtimeDatabaseValueResultKt")

package com.selvetia.android.utils

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

@ExperimentalCoroutinesApi
suspend fun DatabaseReference.awaitSingleValue(onCancellation: ((cause: Throwable) -> Unit)? = null): RealtimeDatabaseValueResult {
    return suspendCancellableCoroutine {
        val listener = object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                // Resuming with onCancellation passes that handler the cause when the coroutine
                // has already been cancelled, instead of delivering the result.
                it.resume(RealtimeDatabaseValueResult.Error(error), onCancellation)
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                it.resume(RealtimeDatabaseValueResult.Success(snapshot), onCancellation)
            }
        }
        addListenerForSingleValueEvent(listener)
        // Removing the listener on cancellation stops a pending read from calling back into a
        // coroutine that is no longer waiting.
        it.invokeOnCancellation { removeEventListener(listener) }
    }
}
