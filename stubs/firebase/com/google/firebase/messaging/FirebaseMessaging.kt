// Stand-in for Firebase Cloud Messaging (not served here): topic subscriptions are only kept.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.firebase.StandInSupport
import java.util.Collections

class FirebaseMessaging private constructor() {

    /** Stand-in hook: the topics subscribed to. */
    val topics: MutableSet<String> = Collections.synchronizedSet(linkedSetOf())

    fun subscribeToTopic(topic: String): Task<Void> {
        topics += topic
        return StandInSupport.done()
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
