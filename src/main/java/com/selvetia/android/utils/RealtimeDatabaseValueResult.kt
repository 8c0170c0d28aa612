/*
 * Outcome of a one-time Realtime Database read: the snapshot on success, or the DatabaseError when
 * the read is cancelled.
 */
package com.selvetia.android.utils

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

sealed class RealtimeDatabaseValueResult {
    class Success(val dataSnapshot: DataSnapshot) : RealtimeDatabaseValueResult()
    class Error(val error: DatabaseError) : RealtimeDatabaseValueResult()
}
