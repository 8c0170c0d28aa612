// Stand-in for Firebase Realtime Database (not served here): the values of the in-memory tree.
// A node is null, a String, Boolean, Long, Double, or an unmodifiable sorted map of child nodes;
// a write copies the maps along its path, so a snapshot keeps the tree as it was.
package com.google.firebase.database

import java.math.BigDecimal
import java.util.Collections
import java.util.SortedMap
import java.util.TreeMap

internal object Node {

    /** Firebase's key order: keys that are 32-bit integers first, by value, then the others as text. */
    private val keyOrder = Comparator<String> { a, b ->
        val ia = intKey(a)
        val ib = intKey(b)
        when {
            ia != null && ib != null -> ia.compareTo(ib)
            ia != null -> -1
            ib != null -> 1
            else -> a.compareTo(b)
        }
    }

    private val intPattern = Regex("-?(0|[1-9][0-9]{0,9})")

    private fun intKey(key: String): Int? = if (intPattern.matches(key)) key.toLong().takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt() else null

    fun path(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

    /** Whether one path lies at, above or below the other. */
    fun related(a: List<String>, b: List<String>): Boolean {
        val n = minOf(a.size, b.size)
        return a.subList(0, n) == b.subList(0, n)
    }

    fun get(node: Any?, path: List<String>): Any? = path.fold(node) { n, key -> (n as? Map<*, *>)?.get(key) }

    fun sortedMap(entries: Map<String, Any?>): SortedMap<String, Any?>? =
        if (entries.isEmpty()) null else Collections.unmodifiableSortedMap(TreeMap<String, Any?>(keyOrder).apply { putAll(entries) })

    /** The tree with the node value at path; emptied maps disappear, as in Firebase. */
    fun set(node: Any?, path: List<String>, value: Any?, from: Int = 0): Any? {
        if (from == path.size) return value
        val copy = LinkedHashMap<String, Any?>()
        (node as? Map<*, *>)?.forEach { (k, v) -> copy[k as String] = v }
        val child = set(copy[path[from]], path, value, from + 1)
        if (child == null) copy.remove(path[from]) else copy[path[from]] = child
        return sortedMap(copy)
    }

    /** Converts what the app writes (primitives, maps, lists, model objects) into a node. */
    fun toNode(value: Any?): Any? = when (value) {
        null, is String, is Boolean -> value
        is Enum<*> -> value.name
        is Char -> value.toString()
        is Double, is Float, is BigDecimal -> (value as Number).toDouble().let { d ->
            if (d == Math.rint(d) && Math.abs(d) < 9.0e15) d.toLong() else d
        }
        is Number -> value.toLong()
        is Map<*, *> -> sortedMap(value.entries.mapNotNull { (k, v) -> toNode(v)?.let { k.toString() to it } }.toMap())
        is Iterable<*> -> toNode(value.withIndex().associate { (i, v) -> i.toString() to v })
        is Array<*> -> toNode(value.asList())
        else -> toNode(ClassMapper.serialize(value))
    }

    /** A node as Firebase hands it to the app: HashMaps, ArrayLists for array-like maps, Long, Double, String, Boolean. */
    fun toJava(node: Any?): Any? {
        if (node !is Map<*, *>) return node
        val indexes = node.keys.map { intKey(it as String) }
        if (indexes.all { it != null && it >= 0 } && indexes.maxOf { it!! } < 2 * node.size) {
            val list = ArrayList<Any?>(List(indexes.maxOf { it!! } + 1) { null })
            node.forEach { (k, v) -> list[intKey(k as String)!!] = toJava(v) }
            return list
        }
        return HashMap<String, Any?>().also { map -> node.forEach { (k, v) -> map[k as String] = toJava(v) } }
    }
}
