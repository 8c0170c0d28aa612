/*
 * Shows the account screen: avatar, name, app version and menu items for profile, balance, terms,
 * contact email and sign-out. The fragment subscribes to an AccountViewModel as a Consumer of
 * AccountUiModel, so every state it emits is drawn by accept, while one-off news messages appear
 * as snackbars. Avatar changes go from the bottom sheet to the view model, which uploads the
 * picture and fetches the profile again. The profile is fetched on each onStart, and colors and
 * the balance item are reapplied on each onResume.
 */
package com.selvetia.android.ui.account

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.selvetia.android.R
import com.selvetia.android.data.uimodels.AccountNews
import com.selvetia.android.data.uimodels.AccountUiModel
import com.selvetia.android.databinding.FragmentAccountBinding
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.loadImageUrl
import com.selvetia.android.utils.extensions.loadImageUrlRoundWithAuthHandler

import io.reactivex.functions.Consumer

class AccountFragment: Fragment(), Consumer<AccountUiModel> {

    /**
     * Built from the context in onCreateView and passed to the round image loader in accept; it
     * stays null if the fragment has no context at that point.
     */
    private var authHandler: AuthenticationHandler? = null

    private lateinit var viewModel: AccountViewModel

    private lateinit var binding: FragmentAccountBinding

    /**
     * Set from each emitted state and from the avatar sheet's callback; the avatar sheet and the
     * full-size picture viewer read it, so those clicks need a value already assigned.
     */
    lateinit var pictureUrl: String

    /**
     * Chooses the text color in changeUIColors on each onResume: false gives white, true gives the
     * dark primary color.
     */
    var isClearImage: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        authHandler = context?.let { AuthenticationHandler(it) }
        binding = FragmentAccountBinding.bind(inflater.inflate(R.layout.fragment_account, container, false))
        return binding.root
    }

    /**
     * initViewModel must run before txtVersion is set, since viewModel is lateinit; the listeners
     * only touch viewModel when clicked, so they can be wired first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initAccountListeners()
        initViewModel()
        AnalyticsLogger.logEvent("NAV_PROFILE_SCREEN")
        binding.txtVersion.text = viewModel.version
    }

    override fun onStart() {
        super.onStart()
        // Fetches on every start so that changes made while another screen was on top appear when
        // the user comes back.
        viewModel.fetchProfile()
    }

    /**
     * Creates a fresh view model each time the view is created, with this fragment as the state
     * consumer; only ShowMessageNews is handled, and other news types are ignored.
     */
    private fun initViewModel() {
        viewModel = AccountViewModel().apply {
            subscribe(this@AccountFragment)
            subscribeToNews(Consumer { news ->
                if (news is AccountNews.ShowMessageNews) Snackbar.make(binding.root, news.message, Snackbar.LENGTH_SHORT).show()
            })
        }
    }

    private fun initAccountListeners() = binding.apply {
        itemTermsAndConditions.setOnClickListener {
            AnalyticsLogger.logEvent("PROFILE_TERMS_AND_CONDITIONS")
            openTermsAndConditions()
        }
        itemProfile.setOnClickListener {
            AnalyticsLogger.logEvent("click_profile")
            // Launched through the result launcher so that a RESULT_OK from the profile screen
            // finishes the host activity.
            resultForDeleteAccount.launch(Intent(context, ProfileActivity::class.java))
        }
        itemBalance.setOnClickListener {
            AnalyticsLogger.logEvent("click_balance")
            startActivity(Intent(context, AccountBalanceActivity::class.java))
        }
        itemSignOut.setOnClickListener {
            AnalyticsLogger.logEvent("click_sign_out")
            showLogOutAlert()
        }
        textViewPictureEdit.setOnClickListener {
            // The sheet gets the current URL and calls back with the chosen one, which is shown at
            // once and then sent to the view model for upload.
            BottomSheetAvatar(pictureUrl) {
                pictureUrl = it
                imageViewUser.loadImageUrl(pictureUrl)
                viewModel.updateProfilePicture(pictureUrl)
            }.apply {
                show(this@AccountFragment.childFragmentManager, tag)
            }
            AnalyticsLogger.logEvent("select_change_photo")
        }
        imageViewUser.setOnClickListener {
            AnalyticsLogger.logEvent("click_user_photo")
            Utils.showCurrentPicture(requireContext(), pictureUrl)
        }
        itemEmail.setOnClickListener {
            AnalyticsLogger.logEvent("PROFILE_CONTACT_US_PRESSED")
            launchEmailIntent()
        }
    }

    private fun openTermsAndConditions() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_and_link))))
    }

    /**
     * Called for each emitted state; for example, a state with loading = true shows the progress
     * layout, and the next state with loading = false hides it again.
     */
    override fun accept(uiModel: AccountUiModel) = binding.run {
        pictureUrl = uiModel.pictureUrl
        imageViewUser.loadImageUrlRoundWithAuthHandler(pictureUrl, authHandler)
        textViewUserName.text = uiModel.name
        layoutProgress.visibility = if (uiModel.loading) View.VISIBLE else View.GONE
    }

    /**
     * Opens a chooser for apps that handle mailto:, with the address and subject already filled
     * in; if no activity can start, the exception is only printed.
     */
    private fun launchEmailIntent(): Intent {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.email_selvetia)))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact))
        try {
            startActivity(Intent.createChooser(intent, ""))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        return intent
    }

    private fun showLogOutAlert() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setMessage(R.string.account_log_out_alert)
                .setPositiveButton(
                        getString(R.string.yes_leave)
                ) { _, _ ->
                    AuthenticationHandler(requireContext()).signOutFacebook()
                    AnalyticsLogger.logEvent("PROFILE_LOGOUT")
                }
                .setNegativeButton(getString(R.string.no_get_back)) { _, _ -> }
                .show()
    }

    override fun onResume() {
        super.onResume()
        Utils.loadBackgroundImage(binding.imageView)
        applyRemoteConfig()
        changeUIColors(isClearImage)
    }

    private fun applyRemoteConfig() {
        // Hides the balance item while the remote toggle is on: isMagicToggleActive true gives
        // GONE, false gives VISIBLE.
        binding.itemBalance.visibility = if (viewModel.isMagicToggleActive) View.GONE else View.VISIBLE
        Utils.loadBackgroundImage(binding.imageView)
    }

    /**
     * Does nothing when the fragment has no context; otherwise applies one color to the five text
     * views.
     */
    private fun changeUIColors(clear: Boolean) = binding.apply {
        context?.let { context ->
            ContextCompat.getColor(
                context,
                if (!clear) R.color.White else R.color.colorPrimaryDark
            ).apply {
                itemTermsAndConditions.setTextColor(this)
                itemSignOut.setTextColor(this)
                itemEmail.setTextColor(this)
                textViewGreeting.setTextColor(this)
                textViewUserName.setTextColor(this)
            }
        }
    }

    /**
     * Registered in a property initializer so that registration happens at construction, before
     * the fragment is started, as the Activity Result API requires.
     */
    private val resultForDeleteAccount =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                requireActivity().finish()
            }
        }

}
