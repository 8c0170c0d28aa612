/*
 * Shows the winners of a finished game in a vertical RecyclerView, fed by a GameWinnerVipViewModel
 * whose work runs on Dispatchers.IO. onCreate builds the adapter from values read once from the
 * view model, then attaches observers, the close button and the list before calling getWinners.
 * Progress, error messages and the winner list all arrive through the view model's LiveData.
 * Spectators leaving the screen start HomeActivity in a fresh task instead of going back.
 */
package com.selvetia.android.ui.game_winners_vip

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvetia.android.R
import com.selvetia.android.databinding.ActivityGameWinnersVipBinding
import com.selvetia.android.ui.adapter.winners.WinnersVipAdapter
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.extensions.showMyDialog
import kotlinx.coroutines.Dispatchers

class GameWinnerVipActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGameWinnersVipBinding
    private lateinit var viewModel: GameWinnerVipViewModel
    private lateinit var adapterWinners: WinnersVipAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGameWinnersVipBinding.inflate(layoutInflater)
        window.setBackgroundDrawableResource(R.drawable.background_gradient_finish_vip)
        setContentView(binding.root)

        viewModel = GameWinnerVipViewModel(Dispatchers.IO)
        // The earned amount and toggle flag are read only here and passed into the adapter, so
        // later changes to the stored values do not reach this adapter.
        adapterWinners = WinnersVipAdapter(viewModel.getAmountEarned(), viewModel.isMagicToggleActive)
        observers()
        setEvents()
        initRv()
        viewModel.getWinners()
    }

    private fun observers() {
        viewModel.messageViewModelString.observe(this) {
            this@GameWinnerVipActivity.showMyDialog(it)
        }
        viewModel.stateProgressRequest.observe(this) {
            // The progress layout follows the request state, visible while it is true and GONE
            // otherwise.
            binding.layoutProgress.visibility = if (it) View.VISIBLE else View.GONE

        }
        viewModel.listWinnersLiveData.observe(this) {
            adapterWinners.setData(it)
        }
    }

    private fun setEvents() = binding.apply {
        imvClose.setOnClickListener {
            onBackPressed()
        }
    }


    override fun onBackPressed() {
        // The close button also calls onBackPressed, so both exits take this branch and a
        // spectator never returns to the previous activity.
        if (viewModel.isSpectator) {
            navigateToHome()
        } else {
            super.onBackPressed()
        }
    }

    private fun initRv() {
        binding.rvWinners.layoutManager = LinearLayoutManager(this)
        binding.rvWinners.adapter = adapterWinners
    }

    private fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK  // Limpia todas las actividades anteriores
        )
        startActivity(intent)
        finish()
    }
}
