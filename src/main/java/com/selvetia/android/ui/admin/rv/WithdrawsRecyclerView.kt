/*
 * Loads every record under the "withdraws" node of the Firebase Realtime Database once, keeps a
 * local copy and shows it through WithdrawsAdapter, where showAll and showPending re-filter that
 * copy. A MarkAsDone event from the adapter starts a chain of steps. First the record's state is
 * set to "done". Once that write succeeds, the record is read again for its userId and amount, a
 * transaction adds the amount to that user's balance total, the user's own copy of the withdraw is
 * marked done, and the list is reloaded. The adapter-event subscription is cleared when the view
 * detaches.
 */
package com.selvetia.android.ui.admin.rv

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import com.selvetia.android.ui.adapter.withdraws.Withdraw
import com.selvetia.android.ui.adapter.withdraws.WithdrawsAdapter
import com.selvetia.android.ui.adapter.withdraws.WithdrawsEvents
import com.selvetia.android.utils.SingletonFireBaseDataBase
import io.reactivex.disposables.CompositeDisposable

class WithdrawsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    val adapter = WithdrawsAdapter()
    private val disposables = CompositeDisposable()
    /**
     * Holds the last full load so showAll and showPending can re-filter without a database read;
     * it is replaced as a whole on every successful load.
     */
    private val temporalData: MutableList<Withdraw> = mutableListOf()

    init {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        setAdapter(adapter)

        // The first load and the event subscription both start as soon as the view is constructed.
        loadWithdraws()
        listenToEvents()
    }

    private fun loadWithdraws() {
        var usersRef = SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("withdraws")

        usersRef.addListenerForSingleValueEvent(object: ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // mapNotNull drops children that cannot be mapped to Withdraw, and each kept entry
                // gets its child key copied in, because markWithdrawAsDone and the user-node
                // update address the record by that key.
                val withdraws = snapshot.children.mapNotNull { child ->
                    val key = child.key.toString()
                    val withdraw = child.getValue(Withdraw::class.java)
                    withdraw?.copy(key = key)
                }

                temporalData.clear()
                temporalData.addAll(withdraws)
                adapter.setData(withdraws)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                // A failed load is only printed, so the list keeps whatever it showed before.
                databaseError.toException().printStackTrace()
            }

        })
    }

    private fun markWithdrawAsDone(withdraw: Withdraw) {
        // Only the state child is written, so the other fields of the record stay as they are.
        val usersRef = SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("withdraws").child(withdraw.key).child("state")
        usersRef.setValue("done", object : DatabaseReference.CompletionListener {
            override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
                if(error == null) {
                    // These are two independent asynchronous calls, so the reload may finish
                    // before the balance and user-node updates that getWithdrawUser starts.
                    getWithdrawUser(withdraw)
                    loadWithdraws()
                } else {
                    Toast.makeText(context, "Ocurrió un error al marcar la transferencia como hecha, intentalo nuevamente", Toast.LENGTH_LONG).show()
                }
            }

        })
    }

    private fun getWithdrawUser(withdraw: Withdraw) {
        // The record is read back from the database, so userId and amount come from stored data
        // rather than from the adapter's Withdraw object.
        val usersRef = SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("withdraws").child(withdraw.key)
        usersRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                updateUserWithdraws(dataSnapshot)
                markWithdrawAsDoneUser(dataSnapshot.child("userId").getValue().toString(), withdraw.key)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.i("SELVETIADebug", databaseError.toString())
            }
        })
    }

    private fun markWithdrawAsDoneUser(userId: String, withdraw: String) {
        // The user's copy lives at users/{userId}/withdraws/{key}/state and uses the same key as
        // the entry under "withdraws".
        val usersRef = SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("users").child(userId).child("withdraws").child(withdraw).child("state")
        usersRef.setValue("done", object : DatabaseReference.CompletionListener {
            override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
                // Only a failure is reported; success is silent.
                if(error != null) {
                    Toast.makeText(context, "Ocurrió un error al marcar la transferencia como hecha, en el nodo del usuario", Toast.LENGTH_LONG).show()
                }
            }

        })
    }

    private fun updateUserWithdraws(withdraw: DataSnapshot) {
        // A transaction on balance/{userId} lets concurrent changes to the same balance node be
        // retried against fresh data instead of being overwritten.
        val userRef = SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference("balance").child(withdraw.child("userId").getValue().toString())
        userRef.runTransaction(object : Transaction.Handler {
            override fun doTransaction(currentData: MutableData): Transaction.Result {
                // Example: an existing withdraw of 150 and an amount of 50 give 200. In this
                // branch a missing or non-integer value counts as 0.
                if (currentData.hasChild("withdraw")) {
                    val withdrawValue: Int = currentData.child("withdraw").getValue(Int::class.java) ?: 0
                    val diff: Int = withdraw.child("amount").getValue(Int::class.java) ?: 0
                    val newValue = withdrawValue + diff
                    currentData.child("withdraw").setValue(newValue)
                } else {
                    // Without an existing total, the amount is stored as read, so an amount of 50
                    // makes the total 50.
                    currentData.child("withdraw").setValue(withdraw.child("amount").getValue())
                }
                // Every attempt returns success, so whatever was computed from the latest data is
                // committed; Firebase may run doTransaction more than once before that happens.
                return Transaction.success(currentData)
            }

            override fun onComplete(
                error: DatabaseError?,
                committed: Boolean,
                currentData: DataSnapshot?
            ) {
                // The outcome of the transaction is only logged.
                Log.e("ALEXDEBUG", "increaseUserWithdraws:onComplete:" + error)
            }
        })
    }

    private fun listenToEvents() {
        disposables.add(
            adapter.events
                .subscribe { event ->
                    when (event) {
                        is WithdrawsEvents.MarkAsDone -> markWithdrawAsDone(event.withdraw)
                    }
                }
        )
    }

    override fun onDetachedFromWindow() {
        // Disposing here stops adapter events from reaching this view once it leaves the window.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun showAll() {
        // The list returns to the last full load; nothing is read from the database again.
        adapter.setData(temporalData)
    }

    fun showPending() {
        // Only an exact "pending" state matches, so a record in any other state, such as "done",
        // is hidden.
        adapter.setData(temporalData.filter { it.state == "pending" })
    }
}
