// Stand-in for Firebase Realtime Database (not served here): an error handed to listeners, and the
// database's exception.
package com.google.firebase.database

class DatabaseError private constructor(val code: Int, val message: String, val details: String) {

    fun toException() = DatabaseException("Firebase Database error: $message")

    override fun toString() = "DatabaseError: $message"

    companion object {
        const val USER_CODE_EXCEPTION = -11

        @JvmStatic
        fun fromException(e: Throwable) = DatabaseError(
            USER_CODE_EXCEPTION, "User code called from the Firebase Database runloop threw an exception:\n$e", e.message.toString()
        )
    }
}

class DatabaseException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
