/*
 * Drives the game home screen. When its view is created it builds a GameHomeViewModel and wires
 * LiveData observers that receive the binding and this fragment. While the fragment is resumed,
 * countdown models arrive through accept. It also asks once for coarse location and logs the
 * position to analytics, toggles app sound, and points users to notification settings. It starts
 * the VIP ticket purchase flow and redeems a ticket when that flow returns RESULT_OK. The
 * remote-config toggle read through isMagicToggleActive hides prize and price views throughout.
 */
package com.selvetia.android.ui.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.enums.TypeCoinSelection
import com.selvetia.android.data.models.Notice
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.databinding.FragmentGameHomeBinding
import com.selvetia.android.ui.brito_coin.BritoCoinActivity
import com.selvetia.android.ui.brito_help.BritoHelpActivity
import com.selvetia.android.ui.brito_ticket.BritoTicketActivity
import com.selvetia.android.ui.buy_tickets.BuyTicketsActivity
import com.selvetia.android.ui.game.main.GameActivity
import com.selvetia.android.ui.notice.NoticeActivity
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.BaseFragment
import com.selvetia.android.utils.ConnectionChangeReceiver
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.dialogs.DialogUtils
import com.selvetia.android.utils.extensions.showNoticeDialog
import com.selvetia.android.utils.extensions.validateToggle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers

private const val HOME_RULES_OPENED = "HOME_RULES_OPENED"

private const val HOME_SOUND = "HOME_SOUND"

private const val MUTED = "muted"

private const val NAV_HOME_SCREEN = "NAV_HOME_SCREEN"

class GameHomeFragment : BaseFragment(), Consumer<NextGameUIModel> {
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var rxPermissions: RxPermissions
    private lateinit var locationManager: LocationManager
    private lateinit var sharedPref: SharedPreferences
    internal lateinit var binding: FragmentGameHomeBinding
    internal lateinit var viewModel: GameHomeViewModel
    var isClearImage = false
    private var noticeAlertDialog: AlertDialog? = null
    private var connectionReceiver: ConnectionChangeReceiver? = null
    /**
     * Registered as a field initializer because the Activity Result API only accepts registration
     * before the fragment reaches STARTED. Only openBuyTickets with redeem true launches through
     * it, and any result other than RESULT_OK, such as backing out, redeems nothing.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.redeemTicket()
        }
    }
    /**
     * RxPermissions is built here, before onViewCreated, because requestLocationPermission uses it
     * from there.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rxPermissions = RxPermissions(this)
        binding = FragmentGameHomeBinding.bind(inflater.inflate(R.layout.fragment_game_home, container, false))
        return binding.root
    }

    /**
     * Shows the email-confirmation banner and makes its button resend the verification email.
     * verifyEmail decides afterwards whether the banner stays visible.
     */
    private fun showConfirmationEmailLayout() {
        binding.includeConfirmationEmail.root.visibility = View.VISIBLE

        binding.includeConfirmationEmail.btnSendEmailConfirmation.setOnClickListener {
            Utils.sendVerificationEmail(
                requireContext(),
                isFirstEmail = false
            )
        }
    }

    /**
     * Order matters here. viewModel must exist before initObservers, init and every later call,
     * and sharedPref must be set before isLocationDenied reads it. The view model is created fresh
     * for each view, so its state does not outlive onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        viewModel = GameHomeViewModel(Dispatchers.IO)
        initObservers()
        sharedPref = requireActivity().getSharedPreferences("PERMISSION_LOCATION", Context.MODE_PRIVATE)
        // The stored flag defaults to true, so the permission is requested on every view creation
        // until a refusal is saved, and after that it is never requested again.
        if (isLocationDenied()) {
            requestLocationPermission()
        }
        checkIfConnected()
        initMuteListener()
        initNotificationButton()
        AnalyticsLogger.logEvent("NAV_HOME_SCREEN")
        init()
        viewModel.initView()
        viewModel.getSettingsData()

        // A pending payment is handled once here. A VIP ticket purchase reopens BuyTicketsActivity
        // without redeem and returns early after applying the remote config. Any other product
        // type, or missing data, shows the purchase-success dialog instead.
        if (viewModel.isPaymentPending()) {
            val wenJoyData = viewModel.getWenJoyData()
            // Cleared right after reading so the same purchase is not handled again on the next
            // view creation.
            PreferencesUtils.wenJoyData = null

            when (wenJoyData?.productType) {
                ProductType.VIP_TICKET -> {
                    openBuyTickets(false)
                    applyRemoteConfig()
                    return
                }

                else -> {
                    Utils.showDialog(requireContext(), getString(R.string.successfully_purchase))
                }
            }
        }
        // Reached on every path except the VIP ticket one, which applies the remote config itself
        // before returning.
        applyRemoteConfig()
    }

    private fun init() {
        binding.tutorialBtn.visibility = View.GONE
        binding.txtVersion.text = viewModel.getVersion()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops with the view; a new view
     * registers a fresh set against its new view model.
     */
    private fun initObservers() {
        binding.let { binding ->
            viewModel.apply {
                noticeLiveData.observe(viewLifecycleOwner, observerNotice)
                messageViewModelString.observe(viewLifecycleOwner, HomeDialogObserver(binding, this@GameHomeFragment))
                stateProgressRequest.observe(viewLifecycleOwner, ProgressObserver(binding, this@GameHomeFragment))
                noticeAlertLiveData.observe(viewLifecycleOwner, observerNoticeAlert)
                themeLiveData.observe(viewLifecycleOwner, ThemeObserver(binding, this@GameHomeFragment))
                stateLoadingVisibleRequest.observe(viewLifecycleOwner, ContentLoadingObserver(binding, this@GameHomeFragment))
                titleHomeLoadingLiveData.observe(viewLifecycleOwner, LoadingSubtitleObserver(binding, this@GameHomeFragment))
                userInventoryLiveData.observe(viewLifecycleOwner, UserInventoryObserver(binding, this@GameHomeFragment))
                ticketsNeeded.observe(viewLifecycleOwner, TicketsVipNeededObserver(binding, this@GameHomeFragment))
                ticketsPrize.observe(viewLifecycleOwner, VipTicketPriceObserver(binding, this@GameHomeFragment))
                ticketsCurrency.observe(viewLifecycleOwner, VipTicketCurrencyObserver(binding, this@GameHomeFragment))
                gameModeLiveData.observe(viewLifecycleOwner, VipModeObserver(binding, this@GameHomeFragment))
                gameUserEntries.observe(viewLifecycleOwner, VipPlayersObserver(binding, this@GameHomeFragment))
                minimumRequiredPlayers.observe(viewLifecycleOwner, VipMinPlayersObserver(binding, this@GameHomeFragment))
                boughtTicket.observe(viewLifecycleOwner, VipNoSubscribedObserver(binding, this@GameHomeFragment))
                transactionStatus.observe(viewLifecycleOwner, WantToPlayObserver(viewModel, binding, this@GameHomeFragment))
                userUpdate.observe(viewLifecycleOwner, NoOpBooleanObserver)
                homeSettingsLiveData.observe(viewLifecycleOwner, SocialMediaObserver(viewModel, binding, this@GameHomeFragment))
            }
        }
    }

    /**
     * Confirms a purchase before opening BuyTicketsActivity in redeem mode, so a successful result
     * comes back through resultLauncher and redeems a ticket. The dialog offers only a positive
     * button.
     */
    internal fun showDialogToBuy(message: String, quantity: Int, costCOP: Int, costBrito: Int, productID: String) {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(message)
            .setPositiveButton(getString(R.string.continuee)) { _, _ ->
                openBuyTickets(redeem = true, quantity = quantity, costCOP = costCOP, costBrito = costBrito, productID = productID)
            }
            .show()
    }

    /**
     * Picks the inventory entry that matches the game mode. VIP mode shows the VIP ticket count
     * with a white tint, and main mode shows the Brito help count with no tint resource. A missing
     * entry shows "0". Any other mode, including null, leaves the counter as it is.
     */
    internal fun updateTicketOrBritoHelp(userInventory: UserInventory?) {
        when (viewModel.gameMode) {
            GameMode.VIP_MODE -> {
                val quantityInventory = Utils.getInventoryDataByProductType(userInventory, ProductType.VIP_TICKET)?.quantityParsed ?: "0"
                updateBritoUI(
                    image = R.drawable.vip_icon,
                    color = R.color.White,
                    amount = quantityInventory,
                )
            }
            GameMode.MAIN_MODE -> {
                val quantityInventory = Utils.getInventoryDataByProductType(userInventory, ProductType.BRITO_HELP)?.quantityParsed ?: "0"
                updateBritoUI(
                    image = R.drawable.ic_brito_help,
                    amount = quantityInventory,
                )
            }
            else -> Unit
        }
    }

    /**
     * A color of 0 means no resource was given. In that case the filter is set to 0 directly,
     * since resolving resource id 0 through ContextCompat.getColor would throw.
     */
    private fun updateBritoUI(image: Int, @ColorRes color: Int = 0, amount: String) {
        binding.iconBritoHome.setImageResource(image)
        if (color == 0) {
            binding.iconBritoHome.setColorFilter(0)
        } else {
            binding.iconBritoHome.setColorFilter(ContextCompat.getColor(requireContext(), color))
        }

        binding.tvTitleCountBrito.text = amount
    }

    /**
     * Only the muted icon is set here; when sound is on, the icon stays as the layout provides it.
     */
    private fun initViews() = binding.run {
        if (PreferencesUtils.isMuteOn()) {
            muteButton.setImageResource(R.drawable.volume_off)
        }

        noticeButton.setOnClickListener {
            requireContext().startActivity(Intent(context, NoticeActivity::class.java))
        }

        infoButton.setOnClickListener {
            showRulesDialog()
        }

        // The balance widget reports which coin action was chosen, and navigateToProperView maps
        // it to a screen.
        balanceWidget.setListener { type ->
            navigateToProperView(type)
        }
    }

    /**
     * Each add action opens its own activity, while OPEN_STORE asks the host HomeActivity to
     * switch tabs. If the host is some other activity, or the type is any other value, nothing
     * happens.
     */
    private fun navigateToProperView(type: TypeCoinSelection) = when (type) {
        TypeCoinSelection.ADD_BRITO_HELP -> requireContext().startActivity(Intent(requireContext(), BritoHelpActivity::class.java))
        TypeCoinSelection.ADD_BRITO_COIN -> requireContext().startActivity(Intent(requireContext(), BritoCoinActivity::class.java))
        TypeCoinSelection.ADD_VIP_TICKET -> requireContext().startActivity(Intent(requireContext(), BritoTicketActivity::class.java))
        TypeCoinSelection.OPEN_STORE -> {
            (activity as? HomeActivity)?.goToStore()
        }
        else -> {}
    }

    /**
     * Builds the purchase intent with numbers passed as strings and the product id under two keys.
     * The defaults of 0 and an empty id are what the pending-payment path sends. With redeem true
     * the result is awaited so a ticket can be redeemed; otherwise the screen opens with no result
     * handling.
     */
    private fun openBuyTickets(redeem: Boolean, quantity: Int = 0, costCOP: Int = 0, costBrito: Int = 0, productID: String = "") {
        val intent = Intent(requireContext(), BuyTicketsActivity::class.java)
        intent.putExtra("productType", ProductType.VIP_TICKET)
        intent.putExtra("productQuantity", quantity.toString())
        intent.putExtra("roomId", viewModel.gameRoomId)
        intent.putExtra("productCost", costCOP.toString())
        intent.putExtra("productBritoCost", costBrito.toString())
        intent.putExtra("productId", productID)
        intent.putExtra("productItem_Id", productID)
        if (redeem) {
            resultLauncher.launch(intent)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Logs the rules event, then lets DialogUtils show the rules for the current remote-config
     * toggle state.
     */
    private fun showRulesDialog() {
        AnalyticsLogger.logEvent("HOME_RULES_OPENED")
        DialogUtils.showDialogRules(viewModel.isMagicToggleActive(), this)
    }

    /**
     * Called from onResume. Both subscriptions go into disposables, which onPause clears, so they
     * live only while the fragment is resumed. The news stream opens GameActivity only on OpenGame
     * and ignores every other value.
     */
    private fun subscribeToViewModel() {
        disposables.add(viewModel.subscribe(this))
        disposables.add(viewModel.subscribeToNews(
            Consumer {
                if (it == NextGameNews.OpenGame) {
                    startActivity(Intent(context, GameActivity::class.java))
                }
            }))
    }

    /**
     * Registers a new connectivity receiver on each view creation and keeps it so onDestroyView
     * can unregister the same instance.
     */
    private fun checkIfConnected() {
        val receiver = ConnectionChangeReceiver()
        connectionReceiver = receiver
        requireContext().registerReceiver(
            receiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    /**
     * Requests the coarse location permission.
     * If it is granted the location service is checked, otherwise the refusal is saved
     *
     **/
    private fun requestLocationPermission() {
        // ensureEach emits one result per listed permission, here exactly one, so the branch below
        // runs once per request.
        Observable.just(Unit)
            .compose(rxPermissions.ensureEach(Manifest.permission.ACCESS_COARSE_LOCATION))
            .subscribe { permission ->
                when {
                    permission.granted -> {
                        checkLocationEnabled()
                    }

                    else -> {
                        savePreference()
                    }
                }
            }
    }

    /**
     * commit writes synchronously, so the refusal is stored before any later isLocationDenied
     * check.
     */
    private fun savePreference() {
        sharedPref.edit().apply {
            putBoolean("permission", false)
            commit()
        }
    }

    /**
     * Returns the saved location permission flag, which stays true until the user declines
     **/
    private fun isLocationDenied(): Boolean {
        return sharedPref.getBoolean("permission", true)
    }

    /**
     * This method verifies if location service is enable.
     * If so I verify the location of the user
     * if not I call showLocationAlert() to ask the user if he wants to activate his location service
     *
     **/
    private fun checkLocationEnabled() {
        if (isLocationEnabled()) {
            requestLocation()
        } else {
            showLocationAlert()
        }
    }

    /**
     * The context check guards asynchronous callers, such as the permission result, that can
     * arrive after the fragment is detached. Either fine or coarse permission is enough, and with
     * neither granted the method returns quietly. A cached last location is logged at once; when
     * there is none, live updates are requested instead.
     */
    private fun requestLocation() {
        if (context == null) {
            return
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationClient.lastLocation.addOnSuccessListener { pos ->
            if (pos == null) {
                updateLocation()
            } else {
                AnalyticsLogger.logEvent("user_location", bundleOf(
                    "Latitude" to pos.latitude,
                    "Longitude" to pos.longitude
                ))
            }
        }
    }

    /**
     * Any earlier callback is removed before a new one replaces it, so at most one update stream
     * from this fragment is active. onPause removes it again.
     */
    private fun updateLocation() {
        if (context == null) {
            return
        }
        if (::locationCallback.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A result without a last location is skipped.
                val location = locationResult.lastLocation ?: return
                AnalyticsLogger.logEvent("user_location", bundleOf(
                    "Latitude" to location.latitude,
                    "Longitude" to location.longitude
                ))
            }
        }
        val request = LocationRequest.create()
        // Uses balanced power accuracy rather than high accuracy.
        request.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Updates are delivered on the main looper, so the callback runs on the UI thread.
        this.fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    /**
     * This method verifies if location service is enable
     * @return if the location is active
     **/
    private fun isLocationEnabled(): Boolean {
        if (context == null) {
            return false
        }
        // Only the network provider is checked, so a device with just GPS enabled counts as
        // disabled here. The method returns false when the fragment is detached.
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * The cast holds because a fragment's context is its host activity. Accepting opens location
     * settings without saving anything, so the permission flow runs again on the next view
     * creation. Declining saves the refusal and stops future prompts.
     */
    private fun showLocationAlert() {
        AlertDialog.Builder(context as Activity, R.style.AlertDialogTheme)
            .setMessage(R.string.enabled_location)
            .setPositiveButton(getString(R.string.accept)) { _, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }
            .setNegativeButton(getString(R.string.no_get_back)) { _, _ ->
                savePreference()
            }
            .show()
    }

    /**
     * The stored mute flag is read before it is flipped at the end. Each tap therefore starts or
     * pauses sound, swaps the icon, and logs the HOME_SOUND event.
     */
    private fun initMuteListener() {
        val app = requireActivity().application as SelvetiaApplication

        binding.muteButton.setOnClickListener {
            if (PreferencesUtils.isMuteOn()) {
                app.startSound()
                binding.muteButton.setImageResource(R.drawable.volume_high)
                val bundle = Bundle()
                bundle.putString("muted", "Yes")
                AnalyticsLogger.logEvent("HOME_SOUND", bundle)
            } else {
                val application = requireActivity().application as SelvetiaApplication
                application.pauseSound()
                binding.muteButton.setImageResource(R.drawable.volume_off)
                val bundle = Bundle()
                bundle.putString("muted", "No")
                AnalyticsLogger.logEvent("HOME_SOUND", bundle)
            }

            // Flipped after the branch because the branch decides from the old value; flipping
            // first would invert the action.
            PreferencesUtils.setMuteOn(!PreferencesUtils.isMuteOn())
        }
    }

    private fun initNotificationButton() {
        binding.notificationButton.setOnClickListener {
            showConfirmationAlert()
        }
    }

    /**
     * Both messages lead to the same notification settings screen; only the wording depends on
     * whether notifications are currently enabled.
     */
    private fun showConfirmationAlert() {
        if (context == null) {
            return
        }
        val message = if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            R.string.go_to_notification_config
        } else {
            R.string.enable_notifications
        }

        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(getString(message))
            .setPositiveButton(getString(R.string.go_to_config)) { _, _ ->
                Utils.goToNotifications(requireContext())
            }.setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Runs on every return to the screen, and also when HomeActivity calls it directly after a
     * background change. It refreshes data and inventory, resubscribes to the countdown, and
     * updates the notification icon so a change made in system settings shows on return.
     */
    override fun onResume() {
        super.onResume()
        applyRemoteConfig()

        viewModel.loadInformation()
        viewModel.updateUserInventory()
        viewModel.getNotice()
        if (isLocationEnabled()) {
            requestLocation()
        }
        subscribeToViewModel()

        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            binding.notificationButton.setImageResource(R.drawable.notifications_on)
        } else {
            binding.notificationButton.setImageResource(R.drawable.notifications_off)
        }
        viewModel.checkMaintenanceMessage()

        // The banner is shown first. verifyEmail then hides it if the cached status is verified,
        // or reloads the status and shows it again if the user is still unverified.
        showConfirmationEmailLayout()
        verifyEmail()

        // The badge shows while the current notice has not been marked as shown.
        showNoticeNumber(!viewModel.isShowedNotice())
    }

    /**
     * With the toggle active, the prize views, the separator and the VIP price views are hidden;
     * otherwise they are shown. The background image is reloaded each time this runs.
     */
    private fun applyRemoteConfig() {
        binding.textViewNextPrize.visibility = if (!viewModel.isMagicToggleActive()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.textView.visibility = if (!viewModel.isMagicToggleActive()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.layoutSeparator.visibility = if (!viewModel.isMagicToggleActive()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        Utils.loadBackgroundImage(binding.imageView)
        binding.actvOne.visibility = if (!viewModel.isMagicToggleActive()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.ivPriceTicketsVip.visibility = if (!viewModel.isMagicToggleActive()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.actvPriceVipTicket.visibility = if (viewModel.isMagicToggleActive()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Only an unverified cached status triggers a reload. Its result is handled on the main thread
     * because it touches views.
     */
    private fun verifyEmail() {
        if (!Utils.isUserEmailIsVerified()) {
            Utils.reloadUserEmailVerified()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (!Utils.isUserEmailIsVerified())  showConfirmationEmailLayout() }
        } else {
            binding.includeConfirmationEmail.root.visibility = View.GONE
        }
    }

    /**
     * The notice dialog is dismissed and the countdown subscriptions are cleared. The view model
     * listeners are released and location updates stop. The location client is touched only when a
     * callback exists, and in that case requestLocation has already set the client.
     */
    override fun onPause() {
        noticeAlertDialog?.dismiss()
        super.onPause()
        disposables.clear()
        viewModel.cleanListener()
        if (::locationCallback.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Unregisters the receiver from checkIfConnected and nulls it, so a repeated call does
     * nothing.
     */
    override fun onDestroyView() {
        connectionReceiver?.let { context?.unregisterReceiver(it) }
        connectionReceiver = null
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A fragment restored by the system is removed by HomeActivity before its view exists.
        if (::viewModel.isInitialized) viewModel.disposeAll()
        super.onDestroy()
    }

    /**
     * Receives each countdown model from the view model subscription. Maintenance takes precedence
     * over a custom banner, and the banner reuses the maintenance layout. With neither, the layout
     * is hidden and play is enabled again.
     */
    override fun accept(nextGameUImodel: NextGameUIModel) {
        binding.run {
            textViewNextPrize.text = getString(R.string.cop, nextGameUImodel.prize).validateToggle()
            textViewHours.text = nextGameUImodel.hours
            textViewMinutes.text = nextGameUImodel.minutes
            textViewSeconds.text = nextGameUImodel.seconds
            if (nextGameUImodel.maintenance) {
                showMaintenanceMessage()
            } else if (nextGameUImodel.isHomeCustomBannerVisible) {
                changeMaintenanceText(nextGameUImodel.homeCustomBannerTitle, nextGameUImodel.homeCustomBannerDescription)
            } else {
                hideMaintenanceMessage()
            }
        }
    }

    /**
     * Disables the play button and shows the standard maintenance text with the title hidden.
     */
    private fun showMaintenanceMessage() {
        binding.btnWantToPlay?.isEnabled = false
        binding.includeMaintenanceMessage.run {
            tvMaintenanceTitle.visibility = View.GONE
            root.visibility = View.VISIBLE
            tvMaintenanceMessage.text = getString(R.string.maintenance_message)
        }
    }

    private fun hideMaintenanceMessage() {
        binding.btnWantToPlay?.isEnabled = true
        binding.includeMaintenanceMessage.run {
            root.visibility = View.GONE
        }
    }

    /**
     * A light background (clear true) gets dark primary text, otherwise the text is white. Without
     * a context nothing changes.
     */
    internal fun changeUIColors(clear: Boolean) {
        context?.let { cxt ->
            val color = if (!clear) {
                R.color.White
            } else {
                R.color.colorPrimaryDark
            }
            binding.textView.setTextColor(ContextCompat.getColor(cxt, color))
            binding.textViewNextPrize.setTextColor(ContextCompat.getColor(cxt, color))
        }
    }

    /**
     * An empty title hides the title view, and an empty message keeps the previous message text.
     * For example, after showMaintenanceMessage, a banner with a title and an empty message keeps
     * the maintenance text under the new title. The play button's enabled state is not changed
     * here.
     */
    private fun changeMaintenanceText(title: String, message: String) {
        binding.includeMaintenanceMessage.run {
            root.visibility = View.VISIBLE
            tvMaintenanceTitle.visibility = if (title.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            tvMaintenanceTitle.text = title
            if (message.isNotEmpty()) {
                tvMaintenanceMessage.text = message
            }
        }
    }

    /**
     * Opens the notice screen only when the notice asks for a pop-up; a null notice is ignored.
     */
    private val observerNotice = Observer<Notice?> {
        if (it?.showPopUp == true)    {
            requireContext().startActivity(Intent(context, NoticeActivity::class.java))
        }
    }

    /**
     * A true value hides the badge, and false shows it.
     */
    private val observerNoticeAlert = Observer<Boolean> {
        showNoticeNumber(!it)
    }

    private fun showNoticeNumber(haveNotice: Boolean) {
        binding.apply {
            noticeButtonBadGet.visibility = if (haveNotice) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Shows the notice dialog only for a pop-up notice while an activity is attached, keeps the
     * dialog so onPause can dismiss it, and tells the view model to disable the pop-up.
     */
    private fun showNoticeDialog(notice: Notice){
        if (notice.showPopUp == true && activity != null) {
            noticeAlertDialog = requireContext().showNoticeDialog(notice, activity!!.application as SelvetiaApplication)
            viewModel.disablePopUpNotice()
        }
    }

    /**
     * Shows the VIP-only views in VIP mode and hides them otherwise. The play button and shadow
     * are always hidden here; only vipNoSubscribedUser shows them again. Prices need both VIP mode
     * and the toggle off. Colors start from the main-mode palette and are overwritten for VIP.
     */
    internal fun setVIPMode(gameMode: GameMode?) = binding.apply {
        val isVipGame = gameMode == GameMode.VIP_MODE
        imageBrain.visibility = if (isVipGame) View.VISIBLE else View.GONE
        btnWantToPlay.visibility = View.GONE
        clShadowVip.visibility = View.GONE
        ivVip.visibility = if (isVipGame) View.VISIBLE else View.GONE
        txtVipPlayers.visibility = if (isVipGame) View.VISIBLE else View.GONE
        txtVipMinPlayers.visibility = if (isVipGame) View.VISIBLE else View.GONE
        actvOne.visibility = if (isVipGame) View.VISIBLE else View.GONE
        val showPriceVip = isVipGame && !viewModel.isMagicToggleActive()
        ivPriceTicketsVip.visibility = if (showPriceVip) View.VISIBLE else View.GONE
        actvPriceVipTicket.visibility = if (showPriceVip) View.VISIBLE else View.GONE
        actvCurrencyVipTicket.visibility = if (showPriceVip) View.VISIBLE else View.GONE
        ivTrophy.visibility = if (isVipGame) View.VISIBLE else View.GONE

        (textViewNextGameTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
            verticalBias = if (isVipGame) 1f else .5f
        }.let {
            textViewNextGameTitle.layoutParams = it
        }

        var listPriceColor = ContextCompat.getColor(requireContext(), R.color.Yellow)
        var rewardColor = ContextCompat.getColor(requireContext(), R.color.gray_medium)
        var priceColor = ContextCompat.getColor(requireContext(), R.color.White)
        var titleColor = ContextCompat.getColor(requireContext(), R.color.green_58)
        var timeColor = ContextCompat.getColor(requireContext(), R.color.green_58)
        var backgroundGradient = ContextCompat.getDrawable(requireContext(), R.drawable.background_gradient)
        var backgroundCountDown = ContextCompat.getDrawable(requireContext(), R.drawable.card_shape)
        val vipTextColor = ContextCompat.getColor(requireContext(), R.color.White)
        var rewardText = getString(R.string.the_next_reward)

        if (isVipGame) {
            rewardText = getString(R.string.the_reward_to_the_first_winner)
            titleColor = ContextCompat.getColor(requireContext(), R.color.Yellow)
            priceColor = ContextCompat.getColor(requireContext(), R.color.Yellow)
            backgroundGradient = ContextCompat.getDrawable(requireContext(), R.drawable.background_gradient_vip)
            backgroundCountDown = ContextCompat.getDrawable(requireContext(), R.drawable.card_shape_vip)
            timeColor = ContextCompat.getColor(requireContext(), R.color.White)
            rewardColor = ContextCompat.getColor(requireContext(), R.color.white25)
        }

        imageView.background = backgroundGradient
        viewBackgroundCountDown.background = backgroundCountDown
        textViewNextGameTitle.setTextColor(titleColor)
        // The reward text is blanked while the toggle is active.
        textView.text = if (!viewModel.isMagicToggleActive()) {
            rewardText
        } else {
            ""
        }
        textViewHours.setTextColor(timeColor)
        progressLoading.indeterminateTintList = ColorStateList.valueOf(timeColor)
        txtSubtitleLoadingGame.setTextColor(rewardColor)
        txtLoadingGame.setTextColor(timeColor)

        textViewTheme.setTextColor(timeColor)
        lineLeftTheme.setBackgroundColor(timeColor)
        lineRightTheme.setBackgroundColor(timeColor)
        textViewNextPrize.setTextColor(priceColor)
        textViewHoursLabel.setTextColor(timeColor)
        textViewMinutes.setTextColor(timeColor)
        textViewMinutesLabel.setTextColor(timeColor)
        textViewSeconds.setTextColor(timeColor)
        textViewSecondsLabel.setTextColor(timeColor)
        textViewHoursMinutesSeparator.setTextColor(listPriceColor)
        textViewMinutesSecondsSeparator.setTextColor(listPriceColor)
        txtVipPlayers.setTextColor(vipTextColor)
        txtVipMinPlayers.setTextColor(vipTextColor)
        actvOne.setTextColor(vipTextColor)
        actvPriceVipTicket.setTextColor(vipTextColor)
        actvCurrencyVipTicket.setTextColor(vipTextColor)
    }

    /**
     * Changes the screen only in VIP mode. It dims the countdown and texts to white25, shows the
     * shadow, and removes the trophy and the prize text's compound drawables. The play button
     * appears unless the toggle is active. Its colors overwrite those from setVIPMode, so the
     * later call wins.
     */
    internal fun vipNoSubscribedUser(gameMode: GameMode?) = binding.apply {
        val isVipGame = gameMode == GameMode.VIP_MODE
        val color = ContextCompat.getColor(requireContext(), R.color.white25)
        val colorWhite = ContextCompat.getColor(requireContext(), R.color.White)
        val backgroundCountDown = ContextCompat.getDrawable(requireContext(), R.drawable.card_shape_vip_disabled)
        val rewardText = getString(R.string.the_reward_to_the_first_winner)

        if (isVipGame) {
            ivTrophy.visibility = View.GONE
            clShadowVip.visibility = View.VISIBLE

            if (!viewModel.isMagicToggleActive()) {
                btnWantToPlay.visibility = View.VISIBLE
            }

            viewBackgroundCountDown.background = backgroundCountDown
            textView.text = rewardText
            textViewNextGameTitle.setTextColor(color)
            progressLoading.indeterminateTintList = ColorStateList.valueOf(colorWhite)

            textViewHours.setTextColor(color)
            txtSubtitleLoadingGame.setTextColor(color)
            txtLoadingGame.setTextColor(colorWhite)

            textViewTheme.setTextColor(colorWhite)
            lineLeftTheme.setBackgroundColor(colorWhite)
            lineRightTheme.setBackgroundColor(colorWhite)

            textViewHoursLabel.setTextColor(color)
            textViewMinutes.setTextColor(color)
            textViewMinutesLabel.setTextColor(color)
            textViewSeconds.setTextColor(color)
            textViewSecondsLabel.setTextColor(color)

            txtVipPlayers.setTextColor(color)
            txtVipMinPlayers.setTextColor(color)
            actvOne.setTextColor(color)
            actvPriceVipTicket.setTextColor(color)
            actvCurrencyVipTicket.setTextColor(color)
            textViewHoursMinutesSeparator.setTextColor(color)
            textViewMinutesSecondsSeparator.setTextColor(color)
            textViewNextPrize.setTextColor(colorWhite)
            textViewNextPrize.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

}
