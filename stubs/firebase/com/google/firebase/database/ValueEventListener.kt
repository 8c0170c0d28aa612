// Stand-in for Firebase Realtime Database (not served here): a value listener, called on the main looper.
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
