/*
 * Shows a list of withdrawal records in a RecyclerView and reports admin actions as events.
 * setData replaces the adapter's private copy of the list, and each row's view holder formats one
 * Withdraw into a multi-line text block. Rows whose state is "pending" show a done button that
 * pushes a MarkAsDone event into the shared events subject, which an observer outside the adapter
 * must subscribe to in order to act on it.
 */
package com.selvetia.android.ui.adapter.withdraws

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvetia.android.R

import io.reactivex.subjects.PublishSubject

import java.text.NumberFormat
import java.util.Locale

class WithdrawsAdapter : RecyclerView.Adapter<WithdrawsAdapter.WithdrawViewHolder>() {

    /**
     * Holds its own copy of the records, so later changes to the caller's list do not reach the
     * adapter without another setData.
     */
    private val withdrawData = ArrayList<Withdraw>()
    /**
     * A PublishSubject replays nothing, so only clicks made after an observer subscribes reach
     * that observer.
     */
    val events = PublishSubject.create<WithdrawsEvents>()
    /**
     * Formats amounts as whole US dollars, so an amount of 1500 shows as "$1,500".
     */
    private val numberFormat = NumberFormat.getCurrencyInstance(Locale.US).apply {
        maximumFractionDigits = 0
    }

    /**
     * Clears and refills the whole list, then refreshes every row, because no per-item change
     * tracking is done.
     */
    fun setData(data: List<Withdraw>) {
        withdrawData.clear()
        withdrawData.addAll(data)
        notifyDataSetChanged()
    }

    inner class WithdrawViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.textView_withdraw_record)
        private val buttonDone = itemView.findViewById<View>(R.id.button_done)

        /**
         * Builds the row text in a fixed order: owner, ID, bank, account number, type, amount and
         * state.
         */
        fun bind(withdraw: Withdraw) {
            val stringBuilder = StringBuilder()
            stringBuilder.append("Dueno de la cuenta: " + withdraw.accountOwner)
            stringBuilder.append("\n")
            stringBuilder.append("ID: " + withdraw.ownerId)
            stringBuilder.append("\n")
            stringBuilder.append("Banco: " + withdraw.bank)
            stringBuilder.append("\n")
            stringBuilder.append("Numero: " + withdraw.accountNumber)
            stringBuilder.append("\n")
            stringBuilder.append("Tipo: " + withdraw.accountType)
            stringBuilder.append("\n")
            stringBuilder.append("Monto: " + numberFormat.format(withdraw.amount))
            stringBuilder.append("\n")
            stringBuilder.append("Estado: " + withdraw.state)

            textView.text = stringBuilder
            // The match is exact and case-sensitive, so a state of "Pending" or "done" hides the
            // button.
            if (withdraw.state.equals("pending")) {
                buttonDone.visibility = View.VISIBLE
                // The listener is set again on each bind, so a recycled holder sends the record it
                // is showing now, not an earlier one.
                buttonDone.setOnClickListener { events.onNext(WithdrawsEvents.MarkAsDone(withdraw)) }
            } else {
                buttonDone.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawViewHolder {
        return WithdrawViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_admin_withdraw_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WithdrawViewHolder, position: Int) {
        holder.bind(withdrawData[position])
    }

    override fun getItemCount(): Int {
        return withdrawData.size
    }
}
