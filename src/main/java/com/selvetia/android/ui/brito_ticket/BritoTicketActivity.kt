/*
 * Shows how many VIP tickets the user holds and offers a way into the store. The binding is
 * inflated before init() and observers() use it, and the fetch starts last so the observer is
 * already registered when inventory data arrives. Each InventoryData update rewrites the title
 * text, and the store button restarts HomeActivity with the STORE extra.
 */
package com.selvetia.android.ui.brito_ticket

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.selvetia.android.R
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.databinding.ActivityBritoTicketBinding
import com.selvetia.android.ui.brito_help.BritoHelpBuyViewModel
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.Utils

class BritoTicketActivity : AppCompatActivity() {
  private val viewModel = BritoHelpBuyViewModel()
  private lateinit var binding: ActivityBritoTicketBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityBritoTicketBinding.inflate(layoutInflater)
    setContentView(binding.root)

    init()

    observers()

    // Called after observers(), so the fetched inventory is delivered to updateVipTicketsQuantity.
    viewModel.getUserVipTickets()
  }

  private fun observers() {
    viewModel.userInventoryLiveData.observe(this, object : Observer<InventoryData?> {
      override fun onChanged(inventoryData: InventoryData?) {
        updateVipTicketsQuantity(inventoryData)
      }
    })
  }

  private fun updateVipTicketsQuantity(inventoryData: InventoryData?) {
    // A null inventoryData or a null quantityParsed falls back to "0". The you_have string goes in
    // both as the first argument and as the start of the full text.
    Utils.boldFontOnTextViewAmount(this, getString(R.string.you_have), "${getString(R.string.you_have)}" +
        getString(R.string.brito_tickets_count, inventoryData?.quantityParsed ?: "0"), binding.tvTitleBritoHelpCount)
  }

  private fun init() = binding.apply {
      btnOpenStore.setOnClickListener {
        val intent = Intent(this@BritoTicketActivity, HomeActivity::class.java)
        intent.putExtra("STORE", true)
        // Together these flags clear the existing task, so HomeActivity becomes the new root and
        // Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
      }

      imvBack.setOnClickListener { super.onBackPressed() }
  }

}
