/*
 * Lets a user compose a notice from a text field, a media type picked with two mutually exclusive
 * checkboxes, a popup flag and a description, then hands it to NoticeManagerActivityViewModel to
 * send. onCreate wires the views, builds the view model on Dispatchers.IO, then observes its three
 * LiveData streams, so viewModel must be set before observers() runs. Errors appear in a dialog, a
 * progress overlay tracks the request, and a sent notice shows a success dialog whose action
 * closes the screen.
 */
package com.selvetia.android.ui.admin.notice

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selvetia.android.R
import com.selvetia.android.databinding.ActivityNoticeManagerBinding
import com.selvetia.android.utils.extensions.showMyDialog
import com.selvetia.android.utils.extensions.showMyDialogWithAction
import kotlinx.coroutines.Dispatchers

class NoticeManagerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNoticeManagerBinding
    private lateinit var viewModel: NoticeManagerActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNoticeManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        initViewModel()
        observers()
    }

    private fun initViews() {
        // Checking or unchecking either box sets the other to the opposite value, so after any tap
        // exactly one is checked. The echoed listener call stops there because the other box
        // already holds that value.
        binding.cbImage.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.cbVideo.isChecked = !isChecked
        }

        binding.cbVideo.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.cbImage.isChecked = !isChecked
        }

        binding.btnSend.setOnClickListener {
            sendNotice()
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NoticeManagerActivityViewModel(Dispatchers.IO) as T
        }).get(NoticeManagerActivityViewModel::class.java)
    }

    private fun observers() {
        viewModel.messageViewModelString.observe(this@NoticeManagerActivity, {
            this.showMyDialog(it)
        })

        viewModel.stateProgressRequest.observe(this@NoticeManagerActivity, { visibility ->
            binding.layoutProgress.visibility = if (visibility) View.VISIBLE else View.GONE
        })

        viewModel.notice.observe(this@NoticeManagerActivity, {
            this.showMyDialogWithAction(R.string.notice_successful_created) {
                finish()
            }
        })
    }

    private fun sendNotice() {
        // Both boxes can start unchecked, which yields null here and blocks the send with a
        // dialog.
        val type = when {
            binding.cbImage.isChecked -> "image"
            binding.cbVideo.isChecked -> "online-video-file"
            else -> null
        }

        if (type == null) {
            this.showMyDialog(getString(R.string.must_be_select_a_notice))

            return
        }

        // The notice text goes in as the url argument, and the view model silently ignores an
        // empty one.
        viewModel.sendNotice(
            binding.etNotice.text.toString(),
            type,
            binding.cbPopup.isChecked,
            binding.etDescription.text.toString())
    }
}
