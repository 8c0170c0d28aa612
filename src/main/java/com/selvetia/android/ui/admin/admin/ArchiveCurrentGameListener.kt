/*
 * This one-shot listener archives the game node. It copies the snapshot under fileGame, keyed by
 * the snapshot's key child, then hands control back to AdminViewModel. On success it calls
 * deleteCurrentGame, which hides the progress; on failure it posts error_saving_game and hides the
 * progress itself.
 */
package com.selvetia.android.ui.admin.admin

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.selvetia.android.R

class ArchiveCurrentGameListener(val model: AdminViewModel) : ValueEventListener {

    // Copies the current game under "fileGame/<key>" and deletes it once saved
    override fun onDataChange(snapshot: DataSnapshot) {
        // Calling toString on a missing value gives the text "null", and that text is then used as
        // the child name.
        val gameKey = snapshot.child("key").value.toString()
        // This stores the whole snapshot value unchanged under the archive key.
        model.database.getReference("fileGame").child(gameKey).setValue(snapshot.value)
            .addOnCompleteListener { result ->
                if (result.isSuccessful) {
                    model.deleteCurrentGame()
                } else {
                    model.statusLabel.postValue(model.appContext.getString(R.string.error_saving_game))
                    model.progressState.postValue(false)
                    result.exception?.printStackTrace()
                }
            }
    }

    override fun onCancelled(error: DatabaseError) {}
}
