// Stand-in for Firebase Remote Config (not served here): the values that the run or test gives are
// what a fetch brings; fetchAndActivate makes them the active ones.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.StandInSupport

class FirebaseRemoteConfig private constructor() {

    private var fetched = mapOf<String, String>()
    private var active = mapOf<String, String>()

    /** Stand-in hook: the values the next fetch brings (each kept as text, as Remote Config does). */
    @Synchronized
    fun setRemoteValues(values: Map<String, Any?>) {
        fetched = values.mapValues { it.value.toString() }
    }

    /** The stand-in fetches on every call, so the settings change nothing. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = StandInSupport.done()

    /** True when the fetched values were new and are now active. */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    @Synchronized
    fun getString(key: String): String = active[key] ?: ""

    @Synchronized
    fun getBoolean(key: String): Boolean = active[key]?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    @Synchronized
    internal fun reset() {
        fetched = mapOf()
        active = mapOf()
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
