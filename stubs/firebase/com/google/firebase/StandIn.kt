// Hooks of the Firebase stand-ins (no Firebase API): load a run's data, clear everything between tests.
package com.google.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage

object StandIn {

    /**
     * Loads JSON text of the form {"database": tree, "remoteConfig": {key: value},
     * "functions": {callable: answer}, "storage": {folder: [file names]}}; each part is optional.
     * The database tree replaces the whole database; the rest is added.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun load(json: String) {
        val data = StandInSupport.parseJson(json) as Map<String, Any?>
        if ("database" in data) FirebaseDatabase.getInstance().getReference().setValue(data["database"])
        (data["remoteConfig"] as Map<String, Any?>?)?.let { FirebaseRemoteConfig.getInstance().setRemoteValues(it) }
        (data["functions"] as Map<String, Any?>?)?.forEach { (name, answer) ->
            FirebaseFunctions.getInstance().setAnswer(name, answer)
        }
        (data["storage"] as Map<String, List<String>>?)?.forEach { (folder, names) ->
            FirebaseStorage.getInstance().addFiles(folder, names)
        }
    }

    /** Empties the database (and drops its listeners), accounts, answers, calls, config, files, topics and events. */
    @JvmStatic
    fun reset() {
        FirebaseDatabase.getInstance().reset()
        FirebaseAuth.getInstance().reset()
        FirebaseFunctions.getInstance().reset()
        FirebaseRemoteConfig.getInstance().reset()
        FirebaseStorage.getInstance().reset()
        FirebaseMessaging.getInstance().topics.clear()
        FirebaseAnalytics.instance.events.clear()
    }
}
