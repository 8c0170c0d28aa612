/*
 * Shows withdraw records in a RecyclerView, one WithdrawRecordItemView per row, inflated from
 * layout_withdraw_records. setData replaces the whole backing list and redraws every row. Each
 * bind formats the record's date with a shared pattern and its amount through a string resource,
 * then passes the amount text through validateToggle before setting both on the item view.
 */
package com.selvetia.android.ui.balance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.R
import com.selvetia.android.ui._view.WithdrawRecordItemView
import com.selvetia.android.utils.extensions.validateToggle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BalanceAdapter(val context: Context) : RecyclerView.Adapter<BalanceAdapter.BalanceViewHolder>() {
    private val withdrawData = mutableListOf<WithdrawRecord>()
    /**
     * Shared by all rows; hh with a gives a 12-hour clock, so 14:05 prints as 02:05 PM, in the
     * device's default locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy \u00b7 hh:mm a", Locale.getDefault())

    /**
     * Copies the elements instead of keeping the caller's list, so later edits to that list show
     * only after another setData call; notifyDataSetChanged then rebinds every row with no
     * diffing.
     */
    fun setData(data: List<WithdrawRecord>) {
        withdrawData.clear()
        withdrawData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_withdraw_records, parent, false)
        return BalanceViewHolder(view)
    }

    override fun onBindViewHolder(holder: BalanceViewHolder, position: Int) {
        holder.bind(withdrawData[position])
    }

    override fun getItemCount(): Int {
        return withdrawData.size
    }

    inner class BalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemBalance: WithdrawRecordItemView = itemView.findViewById(R.id.item_balance)

        fun bind(withdraw: WithdrawRecord) {
            // Date(Long) reads withdraw.date as milliseconds since the epoch.
            val formattedDate = dateFormat.format(Date(withdraw.date))
            val defaultFormattedAmount = context.getString(R.string.balance_currency_format, withdraw.amount.toString())
            val formattedAmount = defaultFormattedAmount.validateToggle()

            itemBalance.setDate(formattedDate)
            itemBalance.setAmount(formattedAmount)
        }
    }
}
