// Stand-in for Firebase Realtime Database (not served here): a path in the in-memory tree, with
// writes (setValue, updateChildren, runTransaction) that notify the listeners at, above and below
// it. Tasks complete at once; completion listeners run on the main looper.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.firebase.StandInSupport

class DatabaseReference internal constructor(db: FirebaseDatabase, path: List<String>) : Query(db, path) {

    fun interface CompletionListener {
        fun onComplete(error: DatabaseError?, ref: DatabaseReference)
    }

    val key: String?
        get() = path.lastOrNull()

    /** A null path fails as in the Java SDK; the parameter takes String? because callers pass platform strings. */
    fun child(pathString: String?) =
        DatabaseReference(db, path + Node.path(requireNotNull(pathString) { "Can't pass null for argument 'pathString' in child()" }))

    fun setValue(value: Any?): Task<Void> {
        db.write(mapOf(path to Node.toNode(value)))
        return StandInSupport.done()
    }

    fun setValue(value: Any?, listener: CompletionListener) {
        setValue(value)
        StandInSupport.runOnMain { listener.onComplete(null, this) }
    }

    /** Each key is a path below this reference; all the changes land together. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> {
        db.write(update.entries.associate { (k, v) -> path + Node.path(k) to Node.toNode(v) })
        return StandInSupport.done()
    }

    fun updateChildren(update: Map<String, Any?>, listener: CompletionListener) {
        updateChildren(update)
        StandInSupport.runOnMain { listener.onComplete(null, this) }
    }

    /** Runs the handler once on the current value; a success writes its result. onComplete runs on the main looper. */
    fun runTransaction(handler: Transaction.Handler) {
        var error: DatabaseError? = null
        val committed: Boolean
        val snapshot: DataSnapshot
        synchronized(db) {
            val holder = arrayOf(db.valueOf(this))
            val result = try {
                handler.doTransaction(MutableData(holder, emptyList()))
            } catch (e: RuntimeException) {
                error = DatabaseError.fromException(e)
                null
            }
            committed = result?.isSuccess == true
            if (committed) db.write(mapOf(path to result!!.node))
            snapshot = DataSnapshot(this, db.valueOf(this))
        }
        val finalError = error
        StandInSupport.runOnMain { handler.onComplete(finalError, committed, snapshot) }
    }

    override fun equals(other: Any?) = other is DatabaseReference && path == other.path

    override fun hashCode() = path.hashCode()

    override fun toString() = "stand-in:/" + path.joinToString("/")
}
