/*
 * Shows the user's Brito help count with an explanation, a store button and a back button,
 * following the same sequence as the coin screen. onCreate binds the layout, fills the
 * description, wires the buttons and attaches the observer before calling getUserBritoHelps. The
 * cached value and then the network value can each reach the count label.
 */
package com.selvetia.android.ui.brito_help

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.selvetia.android.R
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.databinding.ActivityBritoHelpBinding
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.Utils

class BritoHelpActivity : AppCompatActivity() {
    private val viewModel = BritoHelpBuyViewModel()
    private lateinit var binding: ActivityBritoHelpBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBritoHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        observers()
        viewModel.getUserBritoHelps()
    }

    private fun observers() {
        viewModel.userInventoryLiveData.observe(this) {
            updateBritoHelpQuantity(it)
        }
    }

    /**
     * Null inventory data falls back to "0" inside the brito_help_count format, after the you_have
     * prefix.
     */
    private fun updateBritoHelpQuantity(inventoryData: InventoryData?) {
        with(binding) {
            Utils.boldFontOnTextViewAmount(
                this@BritoHelpActivity,
                getString(R.string.you_have),
                getString(R.string.you_have) + getString(R.string.brito_help_count, inventoryData?.quantityParsed ?: "0"),
                tvTitleBritoHelpCount
            )
        }
    }

    private fun init() = binding.apply {
        // The title and body strings go in separately rather than joined, unlike the count label.
        Utils.regularFontOnTextViewAmount(
            this@BritoHelpActivity,
            getString(R.string.brito_help_explaining_title),
            getString(R.string.brito_help_explaining),
            binding.tvDescription
        )
        btnOpenStore.setOnClickListener {
            val intent = Intent(this@BritoHelpActivity, HomeActivity::class.java)
            intent.putExtra("STORE", true)
            // Clearing the task drops this screen and anything under it, so HomeActivity starts as
            // the task's root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        imvBack.setOnClickListener {
            // Calls the superclass back handling directly from inside the apply block.
            super.onBackPressed()
        }
    }
}
