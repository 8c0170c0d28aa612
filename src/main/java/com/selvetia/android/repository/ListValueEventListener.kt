/*
 * Adapts a Firebase realtime-database value listener into an RxJava stream: each data change is
 * mapped to a list of models by the mapper and pushed into a BehaviorSubject, which callers read
 * through getObservable.
 */
package com.selvetia.android.repository

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.selvetia.android.utils.mapper.FirebaseMapper
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ListValueEventListener<Entity, Model>(private val mapper: FirebaseMapper<Entity, Model>) :
    ValueEventListener {

    private val subject: BehaviorSubject<List<Model>> = BehaviorSubject.create()

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val memberList = mapper.mapList(dataSnapshot)
        subject.onNext(memberList)
    }

    override fun onCancelled(databaseError: DatabaseError) {
        // After onError the subject is terminated, so later data changes no longer reach
        // subscribers.
        subject.onError(databaseError.toException())
    }

    fun getObservable(): Observable<List<Model>> {
        return subject.hide()
    }
}
