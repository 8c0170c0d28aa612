/*
 * Screen for the VIP-mode game settings, backed by SettingsVIPViewModel. The observers are
 * registered before the settings request starts. The progress flag shows or hides a progress
 * layout, and message strings from the ViewModel open a dialog.
 */
package com.selvetia.android.ui.admin.settingsVIP

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvetia.android.databinding.ActivitySettingsVipBinding
import com.selvetia.android.utils.extensions.showMyDialog
import kotlinx.coroutines.Dispatchers

class SettingsVIPActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySettingsVipBinding

    private lateinit var viewModel: SettingsVIPViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The ViewModel's coroutines run on Dispatchers.IO, which is why it publishes its results
        // with postValue.
        viewModel = SettingsVIPViewModel(Dispatchers.IO)
        // Observers go in before the request so the first progress and message updates are not
        // missed.
        observers()
        viewModel.getGameSettings()
    }

    private fun observers() {
        viewModel.successGetSettingsLiveData.observe(this) { it ->

        }
        viewModel.stateProgressRequest.observe(this) { state ->
            binding.layoutProgress.visibility = if (state) View.VISIBLE else View.GONE
        }

        viewModel.messageViewModelString.observe(this) { messageDesc ->
            showMyDialog(message = messageDesc)
        }
    }


}
