// Stand-in for Firebase Realtime Database (not served here): an immutable view of one node of the
// in-memory tree. Both `value` and `getValue()` are offered, as the Java SDK's getter is used both ways.
package com.google.firebase.database

class DataSnapshot internal constructor(private val ref: DatabaseReference, private val node: Any?) {

    val key: String?
        get() = ref.key

    val value: Any?
        @JvmName("value") get() = Node.toJava(node)

    fun getValue(): Any? = value

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueType: Class<T>): T? = ClassMapper.convert(Node.toJava(node), valueType) as T?

    fun exists() = node != null

    fun child(path: String) = DataSnapshot(ref.child(path), Node.get(node, Node.path(path)))

    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>).orEmpty().map { (k, v) -> DataSnapshot(ref.child(k as String), v) }

    override fun toString() = "DataSnapshot { key = $key, value = $value }"
}
