// Stand-in for Firebase Analytics (not served here): logged events are kept in a list.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {

    data class Event(val name: String, val params: Bundle?)

    /** Stand-in hook: the events logged, in order. */
    val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, params: Bundle?) {
        events += Event(name, params)
    }

    companion object {
        internal val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
