/*
 * Lets an admin type a title and message and send them as a push notification through
 * PushNotificationsViewModel. onCreate builds the view model on the IO dispatcher, inflates the
 * layout, registers the observers and then wires the send button. The view model's two LiveData
 * fields drive a progress overlay and a result toast. A successful send closes the screen, while a
 * failure shows an error and leaves the screen open so the admin can try again.
 */
package com.selvetia.android.ui.admin.notifications

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvetia.android.R
import com.selvetia.android.databinding.ActivityAdminPushNotificationsBinding
import com.selvetia.android.utils.extensions.showToast
import kotlinx.coroutines.Dispatchers

class PushNotificationsActivity : AppCompatActivity() {

    private lateinit var viewModel: PushNotificationsViewModel
    private lateinit var binding: ActivityAdminPushNotificationsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = PushNotificationsViewModel(Dispatchers.IO, this)

        binding = ActivityAdminPushNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Observers are attached before the button is wired, so a request's progress and result
        // always have a listener.
        observers()

        binding.buttonSend.setOnClickListener {
            sendMessage()
        }
    }

    private fun observers() = with(binding) {

        viewModel.stateProgressRequest.observe(this@PushNotificationsActivity) {
            layoutProgress.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.stateRequest.observe(this@PushNotificationsActivity) {
            if (it) {
                this@PushNotificationsActivity.showToast(R.string.push_sent)
                finish()
            } else {
                this@PushNotificationsActivity.showToast(R.string.error_occurred)
            }
        }
    }

    /**
     * Reads both fields as plain strings and passes them on unchecked, because the empty check
     * lives in the view model.
     */
    private fun sendMessage(): ActivityAdminPushNotificationsBinding = with(binding) {
        val title = editTextTitle.text.toString()
        val message = editTextMessage.text.toString()

        // Call function from viewmodel
        viewModel.sendMessage(title, message)

        this
    }
}
