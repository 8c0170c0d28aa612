/*
 * Lists supported banks with each bank's name and its minimum amount, formatted with
 * toNumberFormat and placed into the R.string.cop text. The bank list is given once at
 * construction and never replaced, so the item count stays fixed.
 */
package com.selvetia.android.ui.adapter.banks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.R
import com.selvetia.android.data.models.SupportedBank
import com.selvetia.android.databinding.ItemBankMinAmountBinding
import com.selvetia.android.utils.extensions.toNumberFormat

class BanksAdapter(private val banks : List<SupportedBank>):RecyclerView.Adapter<BanksAdapter.BankViewHolder>() {


    inner class BankViewHolder(private val binding : ItemBankMinAmountBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data : SupportedBank){

            // getString fills the format placeholder in R.string.cop with the formatted minimum
            // amount.
            binding.txtAmount.text = binding.root.context.getString(R.string.cop, data.minimunAmount.toNumberFormat())
            binding.txtBankName.text = data.name

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        val binding = ItemBankMinAmountBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return BankViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        holder.bind(banks[position])
    }

    override fun getItemCount(): Int {
        return banks.size
    }



}
