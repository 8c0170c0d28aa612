/*
 * Builds or edits a scheduled game from an admin screen. The admin picks a date and time, a normal
 * or VIP mode, and ad options, then moves questions from a loaded list into a selected list and
 * submits. When the screen starts it asks the view model for the current mode's settings. When
 * that succeeds, its observer loads that mode's questions, and the questions observer fills the
 * list and wires up selection. `gameMode`, `dateSelected` and `isEditGame` are shared by the
 * listeners and by `createGame`. A successful create or edit closes the screen.
 */
package com.selvetia.android.ui.admin.createGame

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.selvetia.android.R
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.models.Question
import com.selvetia.android.data.models.ScheduledGamesItem
import com.selvetia.android.databinding.ActivityAdminCreateGameBinding
import com.selvetia.android.ui.admin.createQuestion.CreateQuestionActivity
import com.selvetia.android.ui.admin.settingsVIP.SettingsVIPActivity
import com.selvetia.android.utils.dialogs.DialogUtils
import com.selvetia.android.utils.extensions.showMyDialog
import com.selvetia.android.utils.extensions.showToast
import kotlinx.coroutines.Dispatchers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CreateGameActivity : AppCompatActivity() {

    //Binding
    private lateinit var binding: ActivityAdminCreateGameBinding

    /**
     * Built directly in `iniViewModel` with `Dispatchers.IO`, so every `onCreate` gets a new
     * instance. It has to exist before the intent is read and before the date button is labelled,
     * because both of those use it.
     */
    private lateinit var viewModel: CreateGameActivityViewModel

    //variable that use when user choose game date
    private var dateSelected = Date()

    /**
     * Set only when the intent carries an `EDITABLE_GAME` extra. On submit it decides between
     * `viewModel.editGame` and `viewModel.createGame`.
     */
    private var isEditGame = false

    //Observer
    private val observerMessageViewModel = Observer<Int> { message ->
        showMyDialog(message)
    }

    /**
     * The emitted Boolean is never inspected, so any emission loads questions. It reads `gameMode`
     * when the value arrives, so the questions match the mode chosen last.
     */
    private val observerGetSettingsLiveData = Observer<Boolean> {
        viewModel.getMainModeQuestions(gameMode)
    }

    /**
     * The emitted string is unused; the screen just closes once the game is created.
     * `observerEditGame` does the same after an edit.
     */
    private val observerCreateGame = Observer<String> {
        //when create game
        finish()
    }

    private val observerEditGame = Observer<String> {
        //when edit game
        finish()
    }

    private val observerProgress = Observer<Boolean> { isVisible ->
        binding.layoutProgress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private val observerMessageViewModelString = Observer<String> { message ->
        showMyDialog(message)
    }

    /**
     * `initRecyclers` runs on each delivery of questions, so the selection callback is registered
     * after the list has been filled.
     */
    private val observerQuestions = Observer<List<Question>> { questions ->
        binding.recyclerViewQuestions.setQuestion(questions)
        binding.initRecyclers()
    }

    /**
     * Starts as `MAIN_MODE`, which matches the `performNormalMode` call in `onCreate`. It changes
     * only through the two mode buttons.
     */
    private var gameMode = GameMode.MAIN_MODE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Binding
        binding = ActivityAdminCreateGameBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        iniViewModel()

        // A game sent from the created games list is edited instead of created
        intent.getStringExtra("EDITABLE_GAME")?.let {
            isEditGame = true
            // If the JSON parses to null or has no id, `scheduleId` becomes an empty string while
            // `isEditGame` stays true.
            viewModel.scheduleId = Gson().fromJson(it, ScheduledGamesItem::class.java)?.id ?: ""
        }

        // Until a date is picked, `dateSelected` holds the moment the activity was created.
        binding.updateDateBtn()

        binding.initListeners()

        // Only sets up the normal-mode UI. The settings and question fetch happens in `onStart`,
        // which runs after `onCreate`.
        binding.performNormalMode()
    }

    private fun iniViewModel() {
        viewModel = CreateGameActivityViewModel(Dispatchers.IO)

        //Ini observer message
        viewModel.messageViewModel.observe(this, observerMessageViewModel)
        // Each observer is tied to this activity's lifecycle, so updates arrive only while the
        // screen is started.
        viewModel.successGetSettingsLiveData.observe(this, observerGetSettingsLiveData)
        viewModel.game.observe(this, observerCreateGame)
        viewModel.editGame.observe(this, observerEditGame)
        viewModel.stateProgressRequest.observe(this, observerProgress)
        viewModel.messageViewModelString.observe(this, observerMessageViewModelString)
        viewModel.questionsMainMode.observe(this, observerQuestions)
    }

    private fun ActivityAdminCreateGameBinding.updateDateBtn() {
        buttonDate.text = getString(
            R.string.date_format_create_game_with_date,
            viewModel.dateToShow(dateSelected)
        )
    }

    private fun ActivityAdminCreateGameBinding.initListeners() {

        //Listener create game
        buttonCreateGame.setOnClickListener {
            this.createGame()
        }

        buttonDate.setOnClickListener {
            datePicker()
        }

        checkBoxAd.setOnCheckedChangeListener { buttonView, isChecked ->
            performQuestionsAdsVisibility(isChecked)
        }

        checkBoxHomeAd.setOnCheckedChangeListener { buttonView, isChecked ->
            performHomeAdsVisibility(isChecked)
        }

        checkBoxResultAd.setOnCheckedChangeListener { buttonView, isChecked ->
            performResultsAdsVisibility(isChecked)
        }

        // Finishes this screen after opening the question editor, so the current selections and
        // mode are discarded.
        buttonCreateQuestion.setOnClickListener {
            startActivity(Intent(this@CreateGameActivity, CreateQuestionActivity::class.java))
            finish()
        }

        // Switching mode first clears both lists and resets the layout. It then refetches
        // settings, and their success observer reloads the questions for the new mode.
        buttonNormal.setOnClickListener {
            performNormalMode()
            viewModel.getGameSettings(gameMode)
        }

        buttonVip.setOnClickListener {
            performVIPMode()
            viewModel.getGameSettings(gameMode)
        }

        // This screen is not finished here. When it returns, `onStart` fetches settings again and
        // the questions are reloaded.
        buttonVipSettings.setOnClickListener {
            startActivity(Intent(this@CreateGameActivity, SettingsVIPActivity::class.java))
        }
    }

    /**
     * Each of the three visibility helpers shows or hides all inputs of one ad group at once,
     * driven by that group's checkbox.
     */
    private fun ActivityAdminCreateGameBinding.performQuestionsAdsVisibility(isChecked: Boolean) {
        radioGroupAds.visibility = if (isChecked) View.VISIBLE else View.GONE
        editTextAdLink.visibility = if (isChecked) View.VISIBLE else View.GONE
        etDurationAd.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun ActivityAdminCreateGameBinding.performHomeAdsVisibility(isChecked: Boolean) {
        radioGroupHomeAds.visibility = if (isChecked) View.VISIBLE else View.GONE
        editTextHomeAdLink.visibility = if (isChecked) View.VISIBLE else View.GONE
        editTextHomeWebLink.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun ActivityAdminCreateGameBinding.performResultsAdsVisibility(isChecked: Boolean) {
        radioGroupResultAds.visibility = if (isChecked) View.VISIBLE else View.GONE
        editTextResultAdLink.visibility = if (isChecked) View.VISIBLE else View.GONE
        editTextResultWebLink.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    /**
     * Unchecks and hides all three ad checkboxes, then passes their now-false state to the helpers
     * so the related inputs hide too. VIP games therefore carry no per-question, home or result
     * ads.
     */
    private fun ActivityAdminCreateGameBinding.performVIPMode() {

        gameMode = GameMode.VIP_MODE

        recyclerViewSelected.clear()
        textViewQuestionsLoadedLabel.text =
            getString(R.string.selected_questions, recyclerViewSelected.getQuestionCount())

        recyclerViewQuestions.clear()

        setBackgroundContainer(R.drawable.background_gradient_vip)

        this.checkBoxAd.isChecked = false
        this.checkBoxAd.visibility = View.GONE
        performQuestionsAdsVisibility(this.checkBoxAd.isChecked)
        this.checkBoxHomeAd.isChecked = false
        this.checkBoxHomeAd.visibility = View.GONE
        performHomeAdsVisibility(this.checkBoxHomeAd.isChecked)
        this.checkBoxResultAd.isChecked = false
        this.checkBoxResultAd.visibility = View.GONE
        performResultsAdsVisibility(this.checkBoxResultAd.isChecked)

        checkAdLastQuestion.visibility = View.GONE
        checkAdResults.visibility = View.GONE

        clVipTicketsNeeded.visibility = View.VISIBLE
        contentInscription.visibility = View.VISIBLE
        buttonVipSettings.visibility = View.VISIBLE
    }

    /**
     * Shows the ad checkboxes again but does not re-check them. Their inputs stay hidden until the
     * admin ticks them, because VIP mode left them unchecked.
     */
    private fun ActivityAdminCreateGameBinding.performNormalMode() {

        gameMode = GameMode.MAIN_MODE

        recyclerViewSelected.clear()
        textViewQuestionsLoadedLabel.text =
            getString(R.string.selected_questions, recyclerViewSelected.getQuestionCount())

        recyclerViewQuestions.clear()

        setBackgroundContainer(R.drawable.background_gradient)

        this.checkBoxHomeAd.visibility = View.VISIBLE
        this.checkBoxResultAd.visibility = View.VISIBLE
        this.checkBoxAd.visibility = View.VISIBLE
        checkAdLastQuestion.visibility = View.VISIBLE
        checkAdResults.visibility = View.VISIBLE

        clVipTicketsNeeded.visibility = View.GONE
        contentInscription.visibility = View.GONE
        buttonVipSettings.visibility = View.GONE
    }

    private fun setBackgroundContainer(resId: Int) {
        binding.container.background = ContextCompat.getDrawable(this, resId)
    }

    private fun ActivityAdminCreateGameBinding.initRecyclers() {

        // Runs when a question in the loaded list is chosen. It copies that question into the
        // selected list along with the question-ad settings in effect at that moment.
        recyclerViewQuestions.addCallback { question ->

            val adLink = if (checkBoxAd.isChecked) {
                editTextAdLink.text.toString()
            } else ""

            val durationAd = if (checkBoxAd.isChecked) {
                // A non-numeric entry gives null here, which later becomes 0. For example, "abc"
                // passes the emptiness check below but is stored as duration 0.
                etDurationAd.text.toString().toIntOrNull()
            } else 0  // Default duration is 0 if ad is not checked

            // When question ads are on and either the link or the duration field is empty, the
            // branch is empty. The tap is ignored and nothing is added.
            if ((checkBoxAd.isChecked && adLink.isEmpty()) || (checkBoxAd.isChecked && etDurationAd.text.toString().isEmpty())) {

            } else {
                val adType = if (checkBoxAd.isChecked) {
                    // With ads on, the type is "image" if the image radio button is checked and
                    // "online-video-file" otherwise; with ads off it is an empty string.
                    if (radioButtonImage.isChecked) "image" else "online-video-file"
                } else ""

                recyclerViewSelected.setNestedScrollingEnabled(false)
                // Ad fields are fixed into each copy when it is chosen. Changing the ad inputs
                // later does not affect questions already in the selected list.
                val questionWithAd = question.copy(
                    ad = checkBoxAd.isChecked,
                    duration = durationAd ?: 0,
                    adType = adType,
                    url = adLink
                )
                recyclerViewSelected.addQuestion(questionWithAd)
                textViewQuestionsLoadedLabel.text = getString(
                    R.string.selected_questions,
                    recyclerViewSelected.getQuestionCount()
                )
            }
        }
    }

    /**
     * Validates by mode and shows a toast on the first failing rule, in which case nothing is
     * sent. When every check passes, it collects the ad options and questions into a map and sends
     * it for creation or editing.
     */
    private fun ActivityAdminCreateGameBinding.createGame() {

        var requestOk = true

        val questions = recyclerViewSelected.getQuestions()
        val playerMin = editTextMinPlayers.text.toString()
        val theme = edtTheme.text.toString()
        val fillMinQuestion = viewModel.getMinQuestionCount(gameMode)
        // A blank ticket field counts as "0". For VIP mode, any other text must parse as an
        // integer.
        val ticketsNeeded = etTicketsNeeded.text.toString().ifBlank { "0" }

        when (gameMode) {
            GameMode.MAIN_MODE -> {
                // Normal mode needs at least the minimum number of questions. For example, a
                // minimum of 10 with 8 selected is rejected.
                if (questions.count() < fillMinQuestion) {
                    requestOk = false
                    showToast(
                        getString(
                            R.string.error_min_question_selected,
                            fillMinQuestion
                        )
                    )
                }
            }

            GameMode.VIP_MODE -> {
                // The player count must parse to a non-zero integer. Empty input and "abc" both
                // become 0 and are rejected.
                if (playerMin.isEmpty() || (playerMin.toIntOrNull() ?: 0) == 0) {
                    requestOk = false
                    showToast(R.string.error_vip_min_players_selected)
                } else if (questions.count() != fillMinQuestion) {
                    requestOk = false
                    showToast(
                        getString(
                            R.string.error_vip_question_selected,
                            fillMinQuestion
                        )
                    )
                } else if (ticketsNeeded.toIntOrNull() == null) {
                    requestOk = false
                    showToast(getString(R.string.error_vip_tickets_needed))
                }
            }

            else -> {}
        }

        //formatter
        val formatter: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

        // Beyond this point, `playerMin.toInt()` is reached only in VIP mode, where validation
        // already required it to parse.
        if (requestOk) {
            val adLastQuestion = checkAdLastQuestion.isChecked

            val adResults = checkAdResults.isChecked

            val homeAd = checkBoxHomeAd.isChecked

            val homeAdLink = if (checkBoxHomeAd.isChecked) {
                editTextHomeAdLink.text.toString()
            } else ""

            val homeWebLink = if (checkBoxHomeAd.isChecked) {
                editTextHomeWebLink.text.toString()
            } else ""

            val homeAdType = if (checkBoxHomeAd.isChecked) {
                if (radioButtonHomeImage.isChecked) "image" else "online-video-file"
            } else ""

            val resultAd = checkBoxResultAd.isChecked

            val resultAdLink = if (checkBoxResultAd.isChecked) {
                editTextResultAdLink.text.toString()
            } else ""

            val resultWebLink = if (checkBoxResultAd.isChecked) {
                editTextResultWebLink.text.toString()
            } else ""

            val resultAdType = if (checkBoxResultAd.isChecked) {
                if (radioButtonResultImage.isChecked) "image" else "online-video-file"
            } else ""

            val questionsList = questions.map {
                it.toHasMap()
            }

            // The pattern uses the device's default time zone and appends its numeric offset, such
            // as +0100. Locale.US keeps the digits ASCII.
            val dateString = formatter.format(dateSelected)
            val gameMap = viewModel.getGameMap(
                scheduleDate = dateString,
                prize = editTextPrice.textAsInt,
                gameMode = gameMode,
                adHome = homeAd,
                urlHome = homeAdLink,
                urlHomeWeb = homeWebLink,
                adTypeHome = homeAdType,
                adResult = resultAd,
                urlResult = resultAdLink,
                linkWebResult = resultWebLink,
                adTypeResult = resultAdType,
                questionList = questionsList,
                googleAdLastQuestion = adLastQuestion,
                googleAdResult = adResults,
                // Only VIP games require a minimum number of players
                minimumMRequiredPlayers = if (gameMode == GameMode.VIP_MODE) playerMin.toInt() else 0,
                theme = theme,
                ticketsNeeded = ticketsNeeded.toInt()
            )
            // An edit sends the same map, and the view model holds the `scheduleId` taken from the
            // intent.
            if (isEditGame) {
                viewModel.editGame(gameMap)
            } else {
                viewModel.createGame(gameMap)
            }
        }
    }

    //region Date settings
    private fun datePicker() {

        // Get Current Date
        val c = Calendar.getInstance()
        // The date picker opens on today's date.
        val mYear = c[Calendar.YEAR]
        val mMonth = c[Calendar.MONTH]
        val mDay = c[Calendar.DATE]

        DialogUtils.createDatePickerDialog(

            context = this@CreateGameActivity,
            year = mYear,
            month = mMonth,
            day = mDay,

            listener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                pickerHour(year, monthOfYear, dayOfMonth)
            }
        )
    }

    private fun pickerHour(year: Int, month: Int, dayOfMonth: Int) {

        // Get Current Time
        val c = Calendar.getInstance()
        // The time picker opens at the current hour with the minute set to 0. The chosen date and
        // time are written into this same Calendar.
        val mHour = c[Calendar.HOUR_OF_DAY]

        DialogUtils.createTimePickerDialog(
            context = this@CreateGameActivity,
            hour = mHour,
            minute = 0,
            listener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->

                c[year, month, dayOfMonth, hourOfDay, minute] = 0
                c[Calendar.MILLISECOND] = 0

                // The set calls above zero seconds and milliseconds, so the formatter prints
                // exactly the picked time.
                dateSelected = c.time
                // Refreshes the button label so it matches the newly stored `dateSelected`.
                binding.updateDateBtn()
            }
        )
    }

    //endregion -------------

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, including after returning from VIP settings.
        // Each run fetches settings and so triggers a question reload for the current mode.
        viewModel.getGameSettings(gameMode)
    }
}
