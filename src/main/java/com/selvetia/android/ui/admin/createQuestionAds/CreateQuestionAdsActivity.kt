/*
 * Lets an admin choose an ad type and submit it, showing progress and errors from
 * CreateQuestionAdsViewModel. Clicks go through onClick. The custom and interstitial radio buttons
 * toggle the custom-only fields, and Save sends either the custom fields or an interstitial
 * request to the view model. Three observers then react: a non-empty error shows a toast, loading
 * toggles the progress layout and disables Save, and a true response closes the screen.
 */
package com.selvetia.android.ui.admin.createQuestionAds

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.selvetia.android.R
import com.selvetia.android.databinding.ActivityCreateQuestionAdsBinding
import com.selvetia.android.utils.extensions.showToast
import kotlinx.coroutines.Dispatchers

class CreateQuestionAdsActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityCreateQuestionAdsBinding
    private lateinit var viewModel: CreateQuestionAdsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreateQuestionAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Requests run on Dispatchers.IO, so results come back only through the LiveData observed
        // below.
        viewModel = CreateQuestionAdsViewModel(Dispatchers.IO)

        // Both steps use binding, so they must follow its inflation above.
        setEvents()
        observers()
    }

    private fun setEvents() = binding.apply {
        rbCustom.setOnClickListener(this@CreateQuestionAdsActivity)
        rbInterstitial.setOnClickListener(this@CreateQuestionAdsActivity)
        rbImage.setOnClickListener(this@CreateQuestionAdsActivity)
        rbVideo.setOnClickListener(this@CreateQuestionAdsActivity)
        btnSave.setOnClickListener(this@CreateQuestionAdsActivity)
    }

    private fun observers() {

        viewModel.liveDataErrorMessage.observe(this, object : Observer<String> {
            override fun onChanged(message: String) {
                if (message.isNotEmpty()) {
                    this@CreateQuestionAdsActivity.showToast(message)
                }
            }
        })

        viewModel.liveDataLoadingVisibility.observe(this, object : Observer<Boolean> {
            override fun onChanged(visible: Boolean) {
                binding.layoutProgress.visibility = if (visible) View.VISIBLE else View.GONE
                // Save stays disabled while loading, so a second tap cannot start a parallel
                // request.
                binding.btnSave.isEnabled = !visible
            }
        })

        viewModel.liveDataResponse.observe(this, object : Observer<Boolean> {
            override fun onChanged(response: Boolean) {
                // A false response leaves the screen open for another attempt.
                if (response) {
                    finish()
                }
            }
        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rb_custom -> performOptionsVisibility(true)
            R.id.rb_interstitial -> performOptionsVisibility(false)
            R.id.btn_save -> saveData()
        }
    }

    private fun saveData() = binding.apply {
        // Only whether rbVideo is checked is passed as the media choice, and the web and link
        // texts go as typed, empty ones included.
        if (rbCustom.isChecked) {
            viewModel.saveCustomAdData(
                rbVideo.isChecked,
                edtAdWeb.text.toString(),
                edtAdLink.text.toString()
            )
        } else {
            viewModel.saveInterstitialAdData()
        }
    }

    /**
     * Interstitial ads take no extra input, so this hides the ad type group and both text fields
     * for them.
     */
    private fun performOptionsVisibility(visible: Boolean) = binding.apply {
        radioGroupAds.visibility = if (visible) View.VISIBLE else View.GONE
        edtAdLink.visibility = if (visible) View.VISIBLE else View.GONE
        edtAdWeb.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
