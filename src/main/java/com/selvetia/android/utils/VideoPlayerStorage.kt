/*
 * Downloads videos into the application's shared cache ahead of playback and prunes cache entries.
 * preCacheVideo turns a URL into a request and hands it to a coroutine on the IO dispatcher, which
 * writes the whole resource through a cache-backed data source and logs percent progress.
 * clearCacheIfNeeded removes each cached key that is not in the given list. Both paths print and
 * swallow errors, so callers get no failure signal.
 */
package com.selvetia.android.utils

import android.net.Uri
import android.util.Log
import androidx.annotation.WorkerThread
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.selvetia.android.SelvetiaApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Passed to the HTTP source as its user-agent string.
 */
private const val CACHE_FOLDER_AGENT = "exoplayer_video"

object VideoPlayerStorage {

    fun preCacheVideo(urlVideo: String) {
        if (urlVideo.isNotBlank()) {
            val dataSpec = DataSpec(Uri.parse(urlVideo))
            // Logs percent as bytesCached × 100 / requestLength; for example, 2 500 000 of 10 000
            // 000 bytes logs 25.0.
            val cacheWriterListener = CacheWriter.ProgressListener { requestLength, bytesCached, _ ->
                Log.d(javaClass.name, "key: ${dataSpec.key} progress: ${bytesCached * 100.0 / requestLength}")
            }
            // The job is tied to no lifecycle and runs until the download completes or throws.
            GlobalScope.launch(Dispatchers.IO) {
                cacheVideo(dataSpec, cacheWriterListener)
            }
        }
    }

    @WorkerThread
    private fun cacheVideo(dataSpec: DataSpec, listener: CacheWriter.ProgressListener) {
        try {
            val cache = SelvetiaApplication.simpleCache
            val dataSource = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSourceFactory(CACHE_FOLDER_AGENT))
                .createDataSource()
            // The null buffer lets CacheWriter allocate its own temporary buffer.
            val cacheWriter = CacheWriter(dataSource, dataSpec, null, listener)
            // Blocks until the whole request is cached, which is why it runs on an IO thread.
            cacheWriter.cache()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun clearCacheIfNeeded(urls: List<String>) {
        try {
            val cache = SelvetiaApplication.simpleCache
            val dataSource = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSourceFactory(CACHE_FOLDER_AGENT))
                .createDataSource()
            // An empty list removes every cached key.
            if (urls.isEmpty()) {
                dataSource.cache.keys.forEach {
                    Log.d(javaClass.name, "deleting key: $it")
                    dataSource.cache.removeResource(it)
                }
            } else {
                // A key is kept only if it exactly equals one of the given URL strings; requests
                // built from a bare URI are keyed by that URI string.
                dataSource.cache.keys.forEach { url ->
                    if (!urls.contains(url)) {
                        Log.d(javaClass.name, "deleting key: $url")
                        dataSource.cache.removeResource(url)
                    } else {
                        Log.d(javaClass.name, "preserving key: $url")
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
