/*
 * Shows each InventoryData entry as a BalanceItem row and reports add taps through actions as a
 * TypeCoinSelection. onCreateViewHolder inflates one binding per holder, and onBindViewHolder
 * passes the entry at that position to InventoryVH.bind. bind sets the quantity text, then picks
 * the label, icon and add listener by the entry's globalId.
 */
package com.selvetia.android.ui.balance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.R
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.enums.TypeCoinSelection
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.databinding.ItemInventoryBinding
import com.selvetia.android.ui._view.balance.BalanceItem

/**
 * The adapter reads inventory for every bind and count. Nothing here changes that list or calls a
 * notify method.
 */
class InventoryAdapter(
    private val inventory: List<InventoryData>,
    private val isMagicToggleActive: Boolean,
    private val actions: (selected: TypeCoinSelection) -> Unit
) : RecyclerView.Adapter<InventoryAdapter.InventoryVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryVH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemInventoryBinding.inflate(inflater, parent, false)
        return InventoryVH(binding)
    }

    override fun onBindViewHolder(holder: InventoryVH, position: Int) {
        holder.bind(inventory[position])
    }

    override fun getItemCount(): Int {
        return inventory.size
    }

    inner class InventoryVH(private val binding: ItemInventoryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * apply returns the BalanceItem, but onBindViewHolder ignores that return value.
         */
        fun bind(data: InventoryData): BalanceItem = binding.balanceItem.apply {
            setItemText(data.quantityParsed)
            // This resets visibility because a recycled view hidden by the else branch would
            // otherwise stay GONE.
            visibility = View.VISIBLE

            // A globalId matching none of these branches hides the item, so no icon, label or
            // add listener from a recycled view is shown.
            when(data.globalId) {
                ProductType.VIP_TICKET.value -> {
                    setIconText(context.getString(R.string.vip_tickets))
                    setIcon(R.drawable.ic_ticket_vip)
                    // isMagicToggleActive is fixed when the adapter is built, so every VIP and
                    // help row gets the same flag.
                    setOnAddClickListener(isMagicToggleActive) {
                        actions.invoke(TypeCoinSelection.ADD_VIP_TICKET)
                    }
                }
                ProductType.BRITO_HELP.value -> {
                    setIconText(context.getString(R.string.brito_help))
                    setIcon(R.drawable.ic_brito_help)
                    setOnAddClickListener(isMagicToggleActive) {
                        actions.invoke(TypeCoinSelection.ADD_BRITO_HELP)
                    }
                }
                ProductType.BRITO_COIN.value -> {
                    setIconText(context.getString(R.string.brito_coins))
                    setIcon(R.drawable.ic_brito_coins)
                    // The coin row always passes true, whatever isMagicToggleActive is.
                    setOnAddClickListener(true) {
                        actions.invoke(TypeCoinSelection.ADD_BRITO_COIN)
                    }
                }
                else -> visibility = View.GONE
            }
        }
    }
}
