// Stand-in for Firebase Realtime Database (not served here): the data a transaction reads and
// changes; children share one holder, so a child's setValue changes the transaction's value.
package com.google.firebase.database

class MutableData internal constructor(internal val holder: Array<Any?>, private val path: List<String>) {

    private val node: Any?
        get() = Node.get(holder[0], path)

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueType: Class<T>): T? = ClassMapper.convert(Node.toJava(node), valueType) as T?

    fun setValue(value: Any?) {
        holder[0] = Node.set(holder[0], path, Node.toNode(value))
    }

    fun child(path: String) = MutableData(holder, this.path + Node.path(path))

    fun hasChild(path: String) = Node.get(node, Node.path(path)) != null
}
