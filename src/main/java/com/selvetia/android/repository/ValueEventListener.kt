/*
 * Adapts a Firebase Realtime Database listener to RxJava. Each snapshot goes through the
 * FirebaseMapper and is pushed into a BehaviorSubject, so late subscribers still receive the
 * latest mapped value.
 */
package com.selvetia.android.repository

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.selvetia.android.utils.Optional
import com.selvetia.android.utils.mapper.FirebaseMapper
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ValueEventListener<Entity, Model>(private val mapper: FirebaseMapper<Entity, Model>) :
    com.google.firebase.database.ValueEventListener {

    private val subject = BehaviorSubject.create<Optional<Model>>()

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        subject.onNext(mapper.map(dataSnapshot))
    }

    override fun onCancelled(databaseError: DatabaseError) {
        try {
            // A cancellation ends the stream with the exception's cause if there is one, otherwise
            // with the exception itself. Anything thrown by onError is swallowed.
            subject.onError(databaseError.toException().let { it.cause ?: it })
        } catch (e: Exception) {
        }
    }

    /**
     * hide() exposes only the Observable side, so callers cannot push values into the subject.
     */
    fun getObservable(): Observable<Optional<Model>> = subject.hide()
}
