// Stand-in for Firebase Realtime Database (not served here): an in-memory tree of values under
// slash paths. A value listener gets the current value, then the new one after every write at,
// above or below its path that changes it; all on the main looper.
package com.google.firebase.database

import com.google.firebase.StandInSupport

class FirebaseDatabase private constructor() {

    private class Registration(val query: Query, val listener: ValueEventListener, val single: Boolean, var last: Any?)

    private var root: Any? = null
    private val registrations = mutableListOf<Registration>()

    fun getReference() = DatabaseReference(this, emptyList())

    fun getReference(path: String) = DatabaseReference(this, Node.path(path))

    @Synchronized
    internal fun reset() {
        root = null
        registrations.clear()
    }

    @Synchronized
    internal fun valueOf(query: Query) = query.valueIn(root)

    /** Puts node values at paths, then tells each listener whose value changed. */
    @Synchronized
    internal fun write(changes: Map<List<String>, Any?>) {
        changes.forEach { (path, node) -> root = Node.set(root, path, node) }
        for (r in registrations) {
            if (r.single || changes.keys.none { Node.related(it, r.query.path) }) continue
            val value = r.query.valueIn(root)
            if (value != r.last) {
                r.last = value
                deliver(r, value)
            }
        }
    }

    @Synchronized
    internal fun addListener(query: Query, listener: ValueEventListener, single: Boolean) {
        val r = Registration(query, listener, single, query.valueIn(root))
        registrations += r
        deliver(r, r.last)
    }

    @Synchronized
    internal fun removeListener(query: Query, listener: ValueEventListener) {
        registrations.removeAll { it.listener === listener && it.query.sameSpec(query) }
    }

    private fun deliver(r: Registration, value: Any?) {
        val snapshot = DataSnapshot(r.query.ref, value)
        StandInSupport.runOnMain {
            synchronized(this) {
                if (r !in registrations) return@runOnMain
                if (r.single) registrations.remove(r)
            }
            r.listener.onDataChange(snapshot)
        }
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
