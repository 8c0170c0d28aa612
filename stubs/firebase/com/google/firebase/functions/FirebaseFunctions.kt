// Stand-in for Firebase Cloud Functions (not served here), standing in for the game's server: each
// callable answers with the data that the run or test gave for its name (maps, lists, strings,
// numbers as JSON brings them), and every call is kept with its data. A callable with no answer
// fails its Task.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.StandInSupport
import java.util.Collections

class FirebaseFunctions private constructor() {

    /** One call the app made: the callable's name and its data (a plain deep copy). */
    data class Call(val name: String, val data: Any?)

    private val answers: MutableMap<String, (Any?) -> Any?> = Collections.synchronizedMap(mutableMapOf())

    /** Stand-in hook: every call the app made, in order. */
    val calls: MutableList<Call> = Collections.synchronizedList(mutableListOf())

    /** Stand-in hook: the callable answers every call with this result (a JSON-like value, a JSONObject or JSON text's parse). */
    fun setAnswer(name: String, result: Any?) {
        answers[name] = { result }
    }

    /** Stand-in hook: the callable answers with what the function computes from the call's data; a throw fails the call. */
    fun setAnswerFunction(name: String, function: (data: Any?) -> Any?) {
        answers[name] = function
    }

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(this, name)

    internal fun call(name: String, data: Any?): Task<HttpsCallableResult> {
        val sent = StandInSupport.plain(data)
        calls += Call(name, sent)
        val answer = answers[name]
            ?: return Tasks.forException(Exception("NOT_FOUND: the stand-in server has no answer for $name"))
        return try {
            Tasks.forResult(HttpsCallableResult(StandInSupport.plain(answer(sent))))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    internal fun reset() {
        answers.clear()
        calls.clear()
    }

    companion object {
        private val instance = FirebaseFunctions()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = instance
    }
}

class HttpsCallableReference internal constructor(private val functions: FirebaseFunctions, private val name: String) {
    fun call(): Task<HttpsCallableResult> = functions.call(name, null)

    fun call(data: Any?): Task<HttpsCallableResult> = functions.call(name, data)
}

class HttpsCallableResult internal constructor(val data: Any?)
