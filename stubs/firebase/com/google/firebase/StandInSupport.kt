// Support shared by the Firebase stand-ins (no Firebase API): main-thread delivery, finished Tasks
// and the conversion of JSON and Kotlin values into plain maps, lists and numbers.
package com.google.firebase

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.math.BigDecimal

internal object StandInSupport {

    /** Runs the callback on the main looper, as Firebase delivers its callbacks. */
    fun runOnMain(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post(callback)
    }

    fun done(): Task<Void> = Tasks.forResult(null)

    fun <T> failed(e: Exception): Task<T> = Tasks.forException(e)

    /** Parses JSON text into plain maps, lists, strings, booleans and numbers. */
    fun parseJson(json: String): Any? = plain(JSONTokener(json).nextValue())

    /**
     * A deep copy as a JSON server answer reaches the app: objects become LinkedHashMaps, arrays
     * ArrayLists, whole numbers Integer (Long past the int range), other numbers Double.
     */
    fun plain(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is Number -> number(value)
        is JSONObject -> LinkedHashMap<String, Any?>().also { map -> value.keys().forEach { map[it] = plain(value.opt(it)) } }
        is JSONArray -> ArrayList<Any?>().also { list -> for (i in 0 until value.length()) list += plain(value.opt(i)) }
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { map -> value.forEach { (k, v) -> map[k.toString()] = plain(v) } }
        is Iterable<*> -> value.mapTo(ArrayList()) { plain(it) }
        is Array<*> -> value.mapTo(ArrayList()) { plain(it) }
        else -> value
    }

    private fun number(n: Number): Any {
        val fractional = n is Double || n is Float || n is BigDecimal
        val d = n.toDouble()
        if (fractional && (d != Math.rint(d) || Math.abs(d) >= 9.0e15)) return d
        val l = if (fractional) d.toLong() else n.toLong()
        return if (l in Int.MIN_VALUE..Int.MAX_VALUE) l.toInt() else l
    }
}
