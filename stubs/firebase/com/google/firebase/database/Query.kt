// Stand-in for Firebase Realtime Database (not served here): a location, optionally filtered with
// orderByChild(..).equalTo(..), that listeners and get() read from the in-memory tree.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val db: FirebaseDatabase,
    internal val path: List<String>,
    private val orderByChild: String? = null,
    private val hasEqualTo: Boolean = false,
    private val equalTo: Any? = null
) {
    val ref: DatabaseReference
        get() = DatabaseReference(db, path)

    fun orderByChild(path: String) = Query(db, this.path, path)

    fun equalTo(value: String?) = Query(db, path, orderByChild, true, value)

    fun equalTo(value: Double) = Query(db, path, orderByChild, true, Node.toNode(value))

    fun equalTo(value: Boolean) = Query(db, path, orderByChild, true, value)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.addListener(this, listener, false)
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) = db.addListener(this, listener, true)

    fun removeEventListener(listener: ValueEventListener) = db.removeListener(this, listener)

    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(ref, db.valueOf(this)))

    /** What this query sees in the tree: the node, or only the children whose orderByChild value equals equalTo. */
    internal fun valueIn(root: Any?): Any? {
        val node = Node.get(root, path)
        if (orderByChild == null || !hasEqualTo) return node
        val children = node as? Map<*, *> ?: return null
        return Node.sortedMap(
            children.entries.filter { (_, v) -> Node.get(v, Node.path(orderByChild)) == equalTo }
                .associate { (k, v) -> k as String to v }
        )
    }

    internal fun sameSpec(other: Query) =
        path == other.path && orderByChild == other.orderByChild && hasEqualTo == other.hasEqualTo && equalTo == other.equalTo
}
