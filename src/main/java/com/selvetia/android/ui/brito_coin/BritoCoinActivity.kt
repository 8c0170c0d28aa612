/*
 * Shows the user's Brito coin count with an explanation, a store button and a back button.
 * onCreate binds the layout, sets the text and click handlers, attaches the observer, and only
 * then starts the coin fetch, so every count the view model posts (cached first, then from the
 * network) is redrawn.
 */
package com.selvetia.android.ui.brito_coin

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.selvetia.android.R
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.databinding.ActivityBritoCoinBinding
import com.selvetia.android.ui.brito_help.BritoHelpBuyViewModel
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.Utils

class BritoCoinActivity : AppCompatActivity() {
    /**
     * A plain field, so each new Activity instance builds its own view model and fetches again in
     * onCreate.
     */
    private val viewModel = BritoHelpBuyViewModel()
    private lateinit var binding: ActivityBritoCoinBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBritoCoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        observers()
        viewModel.getUserBritoCoins()
    }

    private fun observers() {
        viewModel.userInventoryLiveData.observe(this) {
            updateBritoCoinQuantity(it)
        }
    }

    /**
     * A null inventory shows as "0"; the prefix is passed separately from the full text that
     * starts with it.
     */
    private fun updateBritoCoinQuantity(inventoryData: InventoryData?) {
        with(binding) {
            Utils.boldFontOnTextViewAmount(
                this@BritoCoinActivity,
                getString(R.string.you_have),
                getString(R.string.you_have) + getString(R.string.brito_coins_count, inventoryData?.quantityParsed ?: "0"),
                tvTitleBritoHelpCount
            )
        }
    }

    private fun init() = binding.apply {
        tvDescription.text = getString(R.string.brito_coin_explaining)
        btnOpenStore.setOnClickListener {
            val intent = Intent(this@BritoCoinActivity, HomeActivity::class.java)
            intent.putExtra("STORE", true)
            // NEW_TASK with CLEAR_TASK removes every activity in the current task, this one
            // included, before HomeActivity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        imvBack.setOnClickListener {
            super.onBackPressed()
        }
    }
}
