/*
 * Exposes one database node as RxJava streams. Each call builds a listener that maps snapshots
 * through a shared FirebaseMapper and feeds them into an Observable. The listener is attached to
 * the node, or to a child reference, when the stream is subscribed, and removed when it is
 * disposed. Single-value listeners are also kept in a list, so cleanListeners can remove them from
 * the node reference.
 */
package com.selvetia.android.repository

import android.util.Log
import com.selvetia.android.utils.Optional
import com.selvetia.android.utils.SingletonFireBaseDataBase
import com.selvetia.android.utils.mapper.FirebaseMapper
import io.reactivex.Observable

/**
 * Wraps one database node; mapper receives each entry's key and its entity.
 */
open class FirebaseRepository<Entity, Model>(
        node: String,
        entityClass: Class<Entity>,
        mapper: (String, Entity) -> Model
) {

    /**
     * Resolved once per repository from the shared database instance, so every path and key below
     * is relative to this node.
     */
    private val databaseReference = SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference(node)
    /**
     * Shared by every listener this repository creates, so all streams map entries with the same
     * key-and-entity function.
     */
    private val basicMapper = FirebaseMapper(mapper, entityClass)
    /**
     * Only single-value listeners are recorded here; list listeners from getListValuesForPath are
     * not.
     */
    private val listeners = mutableListOf<com.google.firebase.database.ValueEventListener>()

    /**
     * Builds a new reference and listener on each call, so two calls for one path attach two
     * listeners; distinctUntilChanged drops a list equal to the one just emitted.
     */
    fun getListValuesForPath(path: String): Observable<out List<Model>> {
        val ref = databaseReference.child(path)
        val listener = ListValueEventListener(basicMapper)

        // The listener is attached on subscribe and detached on dispose
        return listener.getObservable()
                .doOnDispose { ref.removeEventListener(listener) }
                .doOnSubscribe {  ref.addValueEventListener(listener) }
                .distinctUntilChanged()
    }

    /**
     * Each read of this property creates a fresh stream with its own listener for the whole node.
     */
    val value: Observable<Optional<Model>> get() {

        return getValueForKey()
    }

    private fun getValueForKey(key: String = ""): Observable<Optional<Model>> {

        // A blank key, including the empty default or spaces only, selects the node itself; any
        // other key names a child.
        val reference = if (key.isNotBlank()) {
            databaseReference.child(key)
        } else {
            databaseReference
        }

        val listener = ValueEventListener(basicMapper)
        listeners.add(listener)

        // The listener is attached on subscribe and detached on dispose
        return listener.getObservable()
                .doOnNext { Log.e("testing", "OnNextCalled with $it") }
                .doOnDispose { reference.removeEventListener(listener) }
                .doOnSubscribe {  reference.addValueEventListener(listener) }
                .distinctUntilChanged()
    }

    /**
     * Removes recorded listeners from the node reference, and the list itself is never cleared.
     */
    fun cleanListeners() {
        listeners.forEach {
            databaseReference.removeEventListener(it)
        }
    }
}
