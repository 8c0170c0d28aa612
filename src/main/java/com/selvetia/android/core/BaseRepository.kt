/*
 * Repository contract: keyed lists load asynchronously as Singles, while reads by id and saves are
 * synchronous.
 */
package com.selvetia.android.core

import io.reactivex.Single

abstract class BaseRepository<T> {

    abstract fun getAll(key: String): Single<out List<T>>
    abstract fun get(id: Int): T
    abstract fun save(item: T)

}
