/*
 * Sets up process-wide services once in onCreate: the shared ExoPlayer video cache, preferences,
 * Firebase database and messaging topics, the lobby listener, the ThreeTen date-time library and
 * three ad SDKs. It also owns a lazily created looping background-music player. The cache objects
 * and the instance live in the companion, so other code reads them statically and only after
 * onCreate has run.
 */
package com.selvetia.android

import android.app.Application
import android.content.Context
import android.media.MediaPlayer
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.gms.ads.MobileAds
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.jakewharton.threetenabp.AndroidThreeTen
import com.selvetia.android.R
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.SingletonFireBaseDataBase
import com.selvetia.android.utils.SingletonGameListener
import com.selvetia.android.utils.ads.AudienceNetworkInitializeHelper

const val FIREBASE_FUNC_VERSION = 2

class SelvetiaApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        //init video cache

        leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(exoPlayerCacheSize)
        exoDatabaseProvider = ExoDatabaseProvider(this)
        // ExoPlayer permits one SimpleCache per folder at a time, so it is built once here and
        // shared through the companion; the evictor must already exist because it is passed in.
        simpleCache = SimpleCache(cacheDir, leastRecentlyUsedCacheEvictor, exoDatabaseProvider)

        PreferencesUtils.init(applicationContext)

        // Set before the Firebase and lobby setup that follow, so instance is usable from this
        // point on.
        instance = this
        initFirebaseInstance()
        SingletonGameListener.GameListener.initLobbyListener(applicationContext)

        AndroidThreeTen.init(this)

        initAdSdks()
    }

    private fun initAdSdks() {
        MobileAds.initialize(this)
        val appLovinSdkSettings = AppLovinSdkSettings(this)
        val sdk = AppLovinSdk.getInstance(getString(R.string.app_lovin_key_prod), appLovinSdkSettings, this)
        sdk.initializeSdk()
        AudienceNetworkInitializeHelper.initSdk(this)
    }

    private fun initFirebaseInstance() {
        SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase = FirebaseDatabase.getInstance()
        FirebaseMessaging.getInstance().subscribeToTopic("game")
        FirebaseMessaging.getInstance().subscribeToTopic("ANDROID")
    }

    fun startSound() {
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
            mediaPlayer.isLooping = true
        }
    }

    fun pauseSound() {
        // Exceptions from pause, such as the IllegalStateException MediaPlayer throws in states
        // where pausing is not allowed, are dropped.
        try {
            mediaPlayer.pause()
        } catch (e: Exception) {
        }
    }

    /**
     * Created on first use by startSound or pauseSound, so calling pauseSound first still creates
     * the player.
     */
    val mediaPlayer by lazy {
        MediaPlayer.create(applicationContext, R.raw.selvetia)
    }

    companion object {
        lateinit var instance: SelvetiaApplication
            private set

        /**
         * 90 * 1024 * 1024 = 94,371,840 bytes, the size the LRU evictor keeps the video cache
         * under.
         */
        const val exoPlayerCacheSize : Long = 90 * 1024 * 1024

        lateinit var leastRecentlyUsedCacheEvictor : LeastRecentlyUsedCacheEvictor

        lateinit var exoDatabaseProvider : ExoDatabaseProvider

        lateinit var simpleCache: SimpleCache
    }
}
