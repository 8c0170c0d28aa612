// Stand-in for Firebase Realtime Database (not served here): transactions on the in-memory tree.
package com.google.firebase.database

object Transaction {

    interface Handler {
        fun doTransaction(currentData: MutableData): Result

        fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?)
    }

    class Result internal constructor(val isSuccess: Boolean, internal val node: Any?)

    @JvmStatic
    fun success(resultData: MutableData) = Result(true, resultData.holder[0])

    @JvmStatic
    fun abort() = Result(false, null)
}
