/*
 * Runs the admin control screen: it binds the layout, creates an AdminViewModel on Dispatchers.IO,
 * and turns the view model's LiveData into labels, button visibility, dialogs and a progress
 * overlay. Buttons call view model methods directly, or open other admin screens. The main control
 * path starts in onStart with checkLoggedUser: a true loggedLiveData requests maintenance mode and
 * game data, and a logoutLiveData emission launches LoginActivity for a result that can finish
 * this screen. Report flows go through DialogUtils pickers and inputs, then a retrieve call on the
 * view model, and come back as a URL to open or copy. The dateStart and dateEnd fields hold the
 * last dates picked by the date helpers.
 */
package com.selvetia.android.ui.admin.admin

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.selvetia.android.R
import com.selvetia.android.data.enums.CurrentScreenGame
import com.selvetia.android.data.models.Question
import com.selvetia.android.databinding.ActivityAdminBinding
import com.selvetia.android.ui.admin.createGame.CreateGameActivity
import com.selvetia.android.ui.admin.createQuestionAds.CreateQuestionAdsActivity
import com.selvetia.android.ui.admin.createdGameList.CreatedGameListActivity
import com.selvetia.android.ui.admin.notice.NoticeManagerActivity
import com.selvetia.android.ui.admin.notifications.PushNotificationsActivity
import com.selvetia.android.ui.admin.withdraw.AdminWithdrawsActivity
import com.selvetia.android.ui.login.LoginActivity
import com.selvetia.android.utils.dialogs.DialogUtils
import com.selvetia.android.utils.extensions.copyToClipboard
import com.selvetia.android.utils.extensions.openUrlWeb
import com.selvetia.android.utils.extensions.showMyDialog
import com.selvetia.android.utils.extensions.showToast
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers

class AdminActivity : AppCompatActivity(){

    /**
     * Built directly in onCreate, so each activity instance gets its own view model; it must be
     * assigned before observers() and initListeners() run, because both dereference it.
     */
    lateinit var viewModel: AdminViewModel
    private lateinit var binding: ActivityAdminBinding
    /**
     * Hold the last dates picked by getStartDate / getStartEndDate, set to midnight of the chosen
     * day; they hold the creation time until a picker completes.
     */
    var dateStart: Date = Date()
    var dateEnd: Date = Date()

    /**
     * Kept as a field and passed to observe; each emitted string is shown as a dialog.
     */
    private val observerMessage = Observer<String> {
        this@AdminActivity.showMyDialog(it)
    }

    private val observerSpinnerView = Observer<Boolean> { isLoading ->
        binding.layoutProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The emitted string is ignored; every emission shows the same fixed success message.
     */
    private val observerStartGame = Observer<String> {
        this@AdminActivity.showMyDialog(R.string.successful_start_game)
    }

    /**
     * Order matters here: the binding must exist before setContentView and the observers, and the
     * view model before observers(), initListeners() and the two initial requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The screen stays awake while this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel = AdminViewModel(Dispatchers.IO)
        observers()
        initListeners()
        initViews()
        viewModel.loadEnvironment()
        viewModel.requestInstallationId()
    }

    /**
     * The installation-id button starts disabled; the installationId observer enables it once a
     * non-null id arrives.
     */
    private fun initViews() {
        binding.apply {
            buttonInstallationId.isEnabled = false
            buttonCreateNotice.setOnClickListener {
                startActivity(Intent(this@AdminActivity, NoticeManagerActivity::class.java))
            }
        }
    }

    /**
     * Expression body over binding.apply, so view ids resolve directly; the returned binding is
     * not used. Every observer is tied to this activity's lifecycle.
     */
    private fun observers() = binding.apply {
        viewModel.messageViewModelString.observe(this@AdminActivity) { it ->
            this@AdminActivity.showMyDialog(it)
        }
        viewModel.environmentLiveData.observe(this@AdminActivity) { stringId ->
            tvEnv.setText(stringId)
        }
        // True means a session exists, so maintenance state and game data are fetched; false calls
        // the same logout() that the logout dialog uses.
        viewModel.loggedLiveData.observe(this@AdminActivity) { loggedData ->
            when (loggedData) {
                true -> {
                    viewModel.requestMaintenanceMode()
                    viewModel.getGameData()
                }

                false -> {
                    viewModel.logout()
                }
            }
        }

        // Only a game id emission makes the scroll view visible.
        viewModel.gameIdLiveData.observe(this@AdminActivity) { id ->
            scrollView.visibility = View.VISIBLE
            tvGameId.setText(id)
        }
        viewModel.gameStatusLiveData.observe(this@AdminActivity) { gameStatus ->
            textViewGameState.setText(gameStatus)
        }
        viewModel.informationLiveData.observe(this@AdminActivity) { information ->
            textViewGameInformation.setText(information)
        }
        viewModel.maintenanceMode.observe(this@AdminActivity) { maintenance ->
            buttonMaintenanceMode.setText(maintenance)
        }
        viewModel.statusLabel.observe(this@AdminActivity) { statusLabel ->
            textViewAdminProcess.setText(statusLabel)
        }
        viewModel.timeRemandingLiveData.observe(this@AdminActivity) { remainingLiveData ->
            textViewTimer.setText(remainingLiveData)
        }

        // Any emission, whatever its value, opens the login screen flagged with from_admin; its
        // result is handled in onActivityResult.
        viewModel.logoutLiveData.observe(this@AdminActivity) {
            val processIntent = Intent(this@AdminActivity, LoginActivity::class.java).apply {
                putExtra("from_admin", true)
            }
            startActivityForResult(processIntent, REQUEST_CODE_SIGN_UP)
        }
        // progressState, spinnerVisibility and stateProgressRequest all drive the same
        // layoutProgress, so the last emission from any of them wins: a false from one hides the
        // overlay even if another request is still running.
        viewModel.progressState.observe(this@AdminActivity) { isProgressVisible ->
            if (isProgressVisible) {
                layoutProgress.visibility = View.VISIBLE
            } else {
                layoutProgress.visibility = View.GONE
            }
        }
        viewModel.gameStatusScreenLiveData.observe(this@AdminActivity) { screenGame ->
            defineViewByScreenGame(screenGame)
        }
        viewModel.message.observe(this@AdminActivity, observerMessage)
        viewModel.spinnerVisibility.observe(this@AdminActivity, observerSpinnerView)
        viewModel.startGame.observe(this@AdminActivity, observerStartGame)
        // The list is rebuilt from scratch on each game emission. Null keys or texts become empty
        // strings, so a guide of 3 entries with one null key still yields 3 rows. A null
        // questionGuide leaves the list empty.
        viewModel.game.observe(this@AdminActivity) { gameDto ->
            recyclerViewGameLoaded.clear()
            gameDto.questionGuide?.forEach { questionFull ->
                recyclerViewGameLoaded.addQuestion(
                    Question(
                        questionFull.key ?: "",
                        questionFull.question?.questionText ?: ""
                    )
                )
            } ?: recyclerViewGameLoaded.clear()
        }
        viewModel.stateProgressRequest.observe(this@AdminActivity) { loadingState ->
            layoutProgress.visibility = if (loadingState) View.VISIBLE else View.GONE
        }

        // An empty string means the report failed. Otherwise every backslash is stripped before
        // display, so an escaped value like a\/b becomes a/b.
        viewModel.stateUrlReportRequest.observe(this@AdminActivity) { responseData ->
            if (responseData.isEmpty()) {
                this@AdminActivity.showToast(R.string.error_getting_report)
            } else {
                showAlertReportUrl(responseData.replace("\\", ""))
            }
        }
        // Same empty check and backslash stripping as the single report, but existMoreData decides
        // which buttons the dialog offers.
        viewModel.urlPaginatedReportRequest.observe(this@AdminActivity) { response ->
            if (response.url.isEmpty())
                this@AdminActivity.showToast(R.string.error_getting_report)
            else
                showPaginatedAlertReportUrl(response.existMoreData, response.url.replace("\\", ""))
        }
        // Null ids are ignored. Each non-null emission enables the button and replaces its click
        // listener, so the copy action always uses the latest id.
        viewModel.installationId.observe(this@AdminActivity) {
            it?.let{ installationId ->
                binding.buttonInstallationId.isEnabled = true
                binding.buttonInstallationId.setOnClickListener {
                    copyToClipboard(this@AdminActivity, R.string.copy_clipboard, installationId)
                }
            }
        }
    }

    /**
     * All five action buttons are hidden first, then only those for the given state are shown. For
     * example, GAME_PREPARED ends with start and withdraws visible, and end-ad, archive and
     * close-lobby hidden.
     */
    fun defineViewByScreenGame(currentScreenGame: CurrentScreenGame) {
        binding.apply {
            buttonEndAd.visibility = View.GONE
            buttonArchiveGame.visibility = View.GONE
            buttonStartGame.visibility = View.GONE
            buttonCloseLobby.visibility = View.GONE
            buttonWithdraws.visibility = View.GONE

            when (currentScreenGame) {
                CurrentScreenGame.GAME_PREPARED -> {
                    buttonStartGame.visibility = View.VISIBLE
                    buttonWithdraws.visibility = View.VISIBLE
                }

                CurrentScreenGame.QUESTION -> {
                    buttonEndAd.visibility = View.VISIBLE
                }

                CurrentScreenGame.AD -> buttonEndAd.visibility = View.VISIBLE
                CurrentScreenGame.LOBBY -> buttonStartGame.visibility = View.VISIBLE
                CurrentScreenGame.GAME_ENDED -> {
                    buttonWithdraws.visibility = View.VISIBLE
                }

                CurrentScreenGame.NO_GAME -> buttonWithdraws.visibility = View.VISIBLE

                else -> {}
            }
        }
    }

    private fun initListeners() {
        binding.apply {
            recyclerViewGameLoaded.setCallback(null)
            buttonStartGame.setOnClickListener {
                confirmStartGame()
            }
            buttonSelvetiaBalance.setOnClickListener {
                viewModel.getBalanceSelvetia()
            }

            // Hidden before the request is sent, so it cannot be tapped again while the call is in
            // flight.
            buttonCloseLobby.setOnClickListener {
                buttonCloseLobby.visibility = View.GONE
                viewModel.closeLobby()
            }

            // Hidden at once; defineViewByScreenGame shows it again when the next screen state is
            // QUESTION or AD.
            buttonEndAd.setOnClickListener {
                buttonEndAd.visibility = View.GONE
                viewModel.skipNextStatus()
            }

            buttonArchiveGame.setOnClickListener {
                viewModel.archiveCurrentGame()
            }

            buttonCreateNewGame.setOnClickListener {
                startActivity(Intent(this@AdminActivity, CreateGameActivity::class.java))
            }

            buttonWithdraws.setOnClickListener {
                startActivity(Intent(this@AdminActivity, AdminWithdrawsActivity::class.java))
            }

            buttonReportsMain.setOnClickListener {
                showMainReportDialog()
            }

            buttonReportsVip.setOnClickListener {
                showVipReportDialog()
            }
            // Asks for a start and end date in turn; the request is made only after both pickers
            // complete.
            btnReportsTPaga.setOnClickListener {
                getStartEndDate { dateStart, dateEnd ->
                    viewModel.retrieveReportTPaga(dateStart, dateEnd)
                }
            }

            buttonBillingNotes.setOnClickListener {
                getStartDate {
                    viewModel.retrieveBillingNotesDate(it)
                }
            }

            btnGoToGames.setOnClickListener {
                startActivity(Intent(this@AdminActivity, CreatedGameListActivity::class.java))
            }

            buttonPush.setOnClickListener {
                sendReminderNotification()
            }

            // Maintenance mode changes only after confirmation; the second lambda is the no-op
            // dismiss action.
            buttonMaintenanceMode.setOnClickListener {
                this@AdminActivity.showMyDialog(
                    getString(R.string.maintenace_mode_confirm),
                    getString(R.string.accept),
                    {viewModel.setMaintenanceMode()},
                    {  }
                )
            }

            buttonLogout.setOnClickListener {
                showLogOutAlert()
            }

            buttonAdsCreateQuestion.setOnClickListener {
                startActivity(Intent(this@AdminActivity, CreateQuestionAdsActivity::class.java))
            }
        }
    }

    /**
     * Logout happens only on the positive button; the negative button just closes the dialog.
     */
    private fun showLogOutAlert() {
        val alert = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setMessage(R.string.account_log_out_alert)
            .setPositiveButton(getString(R.string.yes_leave)) { dialog, which ->
                viewModel.logout()
            }.setNegativeButton(getString(R.string.no_get_back)) { _, _ -> }
        alert.show()
    }

    /**
     * The dialog returns an option index matched against the VIP_* constants, 0 to 4. An index
     * outside those matches no branch and does nothing. Option 4 runs the same single-date billing
     * flow as the billing-notes button.
     */
    private fun showVipReportDialog() {
        DialogUtils.showVipReport(
            this,
            { puntualChoice ->
                when (puntualChoice) {
                    VIP_PLAYERS -> {
                        showVipInputGameId()
                    }

                    VIP_ANSWER_EACH_PLAYER -> {
                        showVipInputAnswersId()
                    }

                    VIP_QUESTIONS_VIP -> {
                        showVipInputQuestionsId()
                    }

                    VIP_PEOPLE_WHO_REDEEMED_TICKET -> {
                        showVipInputRedeemedTicketsId()
                    }

                    VIP_BILLING_NOTES -> {
                        getStartDate {
                            viewModel.retrieveBillingNotesDate(it)
                        }
                    }
                }
            }
        )
    }

    /**
     * Indices 0 to 5 match the report constants at the end of the file. Only LOGIN_MODE_USERS
     * needs no input; LIVE_GAME asks for a game id and the rest ask for a date range.
     */
    private fun showMainReportDialog() {
        DialogUtils.showMainReport(this, optionSelected = { itemSelected ->
            when(itemSelected){            
                //Game summary
                LIVE_GAME ->{
                    showMainInputGameId()
                }
                //Created-questions
                QUESTION_CREATED -> {
                    getStartEndDate{ dateStart, dateEnd ->
                        viewModel.retrieveCreateQuestionReport(dateStart, dateEnd)
                    }
                }
                //Training questions
                TRAINING_MODE_QUESTIONS -> {
                    getStartEndDate{ dateStart, dateEnd ->
                        viewModel.retrieveTrainingModeQuestionsReport(dateStart, dateEnd)
                    }
                }
                //Training users
                TRAINING_MODE_USERS -> {
                    getStartEndDate{ dateStart, dateEnd ->
                        viewModel.retrieveTrainingModeUsersReport(dateStart, dateEnd)
                    }
                }
                //Login users logs
                LOGIN_MODE_USERS -> {
                    viewModel.retrieveLoginModeUsersReport()
                }            
                //Last login per date
                LAST_LOGIN_PER_DATE -> {
                    getStartEndDate{ dateStart, dateEnd ->
                        viewModel.retrieveLastLoginPerDate(dateStart, dateEnd)
                    }
                }
            }
        })
    }

    /**
     * The picker opens on today. The month is Calendar's zero-based value both when passed in and
     * when set back. This set call does not touch MILLISECOND, so the resulting Date keeps the
     * millisecond of the moment the calendar was created.
     */
    fun getStartDate(action: (Date) -> Unit) {
        val calendar = Calendar.getInstance()
        DialogUtils.createDatePickerDialog(
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            title = getString(R.string.date_start)
        ) { _, selectedYear, selectedMonth, selectedDayOfMonth ->
            calendar.set(selectedYear, selectedMonth, selectedDayOfMonth, 0, 0, 0)
            // Stored in the field before the callback runs, so dateStart reflects this pick even
            // after the action returns.
            dateStart = calendar.time
            action.invoke(dateStart)
        }
    }

    /**
     * The pickers are chained: the end picker opens only after a start day is chosen. Both share
     * one Calendar, so the end picker opens on the start day. Picking 10 then 12 of a month yields
     * midnight of the 10th and midnight of the 12th.
     */
    fun getStartEndDate(action: (Date, Date) -> Unit) {
        val calendar = Calendar.getInstance()
        DialogUtils.createDatePickerDialog(
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            title = getString(R.string.date_start),
        ) { _, selectedYear, selectedMonth, selectedDayOfMonth ->
            calendar.set(selectedYear, selectedMonth, selectedDayOfMonth, 0, 0, 0)
            dateStart = calendar.time
            // The end date picker cannot go before the chosen start date
            DialogUtils.createDatePickerDialog(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.timeInMillis,
                getString(R.string.date_end)
            ) { _, selectedYear2, selectedMonth2, selectedDayOfMonth2 ->
                calendar.set(selectedYear2, selectedMonth2, selectedDayOfMonth2, 0, 0, 0)
                // Both fields are written before the action runs; the action receives the field
                // values.
                dateEnd = calendar.time
                action.invoke(dateStart, dateEnd)
            }
        }
    }

    /**
     * The entered id goes straight to retrieveGameReport; the URL result comes back through
     * stateUrlReportRequest or urlPaginatedReportRequest.
     */
    fun showMainInputGameId() {
        DialogUtils.showGetRoomIdDialog(this, R.string.live_game_report) {
            viewModel.retrieveGameReport(it)
        }
    }

    /**
     * This and the three helpers below differ only in the dialog title and the view model call
     * that receives the entered id.
     */
    fun showVipInputGameId() {
        DialogUtils.showGetRoomIdDialog(this, R.string.vip_game_report) {
            viewModel.reportVipSummary(it)
        }
    }

    fun showVipInputQuestionsId() {
        DialogUtils.showGetRoomIdDialog(this, R.string.vip_questions_report) {
            viewModel.retrieveVipQuestionsVIP(it)
        }
    }

    fun showVipInputAnswersId() {
        DialogUtils.showGetRoomIdDialog(this, R.string.vip_answer_report) {
            viewModel.retrieveVipAnswersVIP(it)
        }
    }

    fun showVipInputRedeemedTicketsId() {
        DialogUtils.showGetRoomIdDialog(this, R.string.vip_redeemed_tickets_report) {
            viewModel.retrieveVipRedeemedTicketsVIP(it)
        }
    }

    /**
     * The title is styled black, bold and 1.3 times larger across its whole length. It is the same
     * string resource for every report that reaches this dialog.
     */
    fun showAlertReportUrl(url: String) {
        val alertDialog = AlertDialog.Builder(this)
        val spannable1: Spannable = SpannableString(getString(R.string.live_game_report))
        spannable1.setSpan(
            ForegroundColorSpan(Color.BLACK), 0, spannable1.length, 0
        )
        spannable1.setSpan(
            StyleSpan(Typeface.BOLD), 0, spannable1.length, 0
        )
        spannable1.setSpan(
            RelativeSizeSpan(1.3f), 0, spannable1.length, 0
        )

        alertDialog.setTitle(spannable1)
        alertDialog.setMessage(R.string.report_generated)
        alertDialog.setPositiveButton(getString(R.string.open)) { _, _ ->
            this.openUrlWeb(url)
        }

        alertDialog.setNegativeButton(getString(R.string.copy)) { _, _ ->
            copyToClipboard(this, R.string.copy_clipboard, url)
        }

        alertDialog.show()
    }

    /**
     * With no more data, the buttons are Open and Copy, as in showAlertReportUrl. With more data
     * there is no Open: the choices are Cancel, Copy, and Keep going, which repeats the call the
     * LOGIN_MODE_USERS report option makes.
     */
    fun showPaginatedAlertReportUrl(existMoreData: Boolean, url: String) {
        val alertDialog = AlertDialog.Builder(this)
        val spannable1: Spannable = SpannableString(getString(R.string.live_game_report))
        spannable1.setSpan(
            ForegroundColorSpan(Color.BLACK), 0, spannable1.length, 0
        )
        spannable1.setSpan(
            StyleSpan(Typeface.BOLD), 0, spannable1.length, 0
        )
        spannable1.setSpan(
            RelativeSizeSpan(1.3f), 0, spannable1.length, 0
        )
        alertDialog.setTitle(spannable1)
        alertDialog.setMessage(R.string.report_generated)
        if (existMoreData.not()) {
            alertDialog.setPositiveButton(getString(R.string.open)) { _, _ ->
                this.openUrlWeb(url)
            }

            alertDialog.setNegativeButton(getString(R.string.copy)) { _, _ ->
                copyToClipboard(this, R.string.copy_clipboard, url)
            }
        } else {
            // Back presses and outside taps do not close this dialog, so one of its three buttons
            // must be chosen.
            alertDialog.setCancelable(false)
            alertDialog.setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.setPositiveButton(getString(R.string.copy)) { _, _ ->
                copyToClipboard(this, R.string.copy_clipboard, url)
            }

            alertDialog.setNegativeButton(getString(R.string.keep_going)) { _, _ ->
                viewModel.retrieveLoginModeUsersReport()
            }
        }

        alertDialog.show()
    }

    /**
     * Opens the push-notification screen; nothing is sent from here.
     */
    private fun sendReminderNotification() {
        startActivity(Intent(this@AdminActivity, PushNotificationsActivity::class.java))
    }

    override fun onPause() {
        super.onPause()
        // Listener teardown is tied to onPause, so it runs each time the screen loses focus,
        // including when a sub-screen or the login screen opens.
        viewModel.pauseListeners()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, including after login or a sub-screen. A true
        // loggedLiveData then triggers maintenance and game data requests again.
        viewModel.checkLoggedUser()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK closes the admin screen, whatever the request code. This
        // includes backing out of the login screen started with REQUEST_CODE_SIGN_UP.
        if (resultCode != Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * The start button is hidden and startGame() called only when the user accepts; success is
     * shown by observerStartGame.
     */
    private fun confirmStartGame() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setMessage(R.string.start_game_alert).setPositiveButton(getString(R.string.accept)) { dialog, which ->
                binding.buttonStartGame.visibility = View.GONE
                viewModel.startGame()
            }.setNegativeButton(getString(R.string.cancel)) { _, _ -> }
        builder.show()
    }
}

/**
 * The main-report constants (0–5) and the VIP constants (0–4) reuse the same numbers; which set
 * applies depends only on which dialog callback reads the index.
 */
private const val LAST_LOGIN_PER_DATE = 5
private const val LIVE_GAME = 0
private const val LOGIN_MODE_USERS = 4
private const val QUESTION_CREATED = 1
/**
 * Passed when launching the login screen; onActivityResult does not check it, only the result
 * code.
 */
private const val REQUEST_CODE_SIGN_UP = 1001
private const val TRAINING_MODE_QUESTIONS = 2
private const val TRAINING_MODE_USERS = 3
private const val VIP_ANSWER_EACH_PLAYER = 1
private const val VIP_BILLING_NOTES = 4
private const val VIP_PEOPLE_WHO_REDEEMED_TICKET = 3
private const val VIP_PLAYERS = 0
private const val VIP_QUESTIONS_VIP = 2
