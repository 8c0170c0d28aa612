/*
 * Builds and shows the app's dialogs: date and time pickers in the app's primary colour, two
 * report menus, a room-id prompt and a rules dialog, plus a date-formatting helper. Each method
 * creates its dialog, shows it at once and returns nothing, so callers get results only through
 * the listener or lambda they pass in. The pickers must be shown before their buttons are
 * restyled, because getButton gives no button until the dialog has been shown.
 */
package com.selvetia.android.utils.dialogs

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selvetia.android.R
import com.selvetia.android.utils.IntervalTimePickerDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DialogUtils {

    /**
     * The defaults open on January 1st, 2001, because DatePickerDialog months count from zero. A
     * minDate of 0L means no lower bound, and an empty title skips setTitle.
     */
    fun createDatePickerDialog(
        context: Context,
        year: Int = 2001,
        month: Int = 0,
        day: Int = 1,
        minDate: Long = 0L,
        title: String = "",
        listener: DatePickerDialog.OnDateSetListener
    ) {
        val datePickerDialog =
            DatePickerDialog(
                context,
                R.style.DatePickerDialogTheme,
                listener,
                year,
                month,
                day
            )
        // 0L is the marker for no limit, so a minimum of exactly the epoch cannot be set through
        // this parameter.
        if (minDate != 0L) {
            datePickerDialog.datePicker.minDate = minDate
        }
        if (title.isNotEmpty()) {
            datePickerDialog.setTitle(title)
        }
        // show() has to come first; before it, getButton would return no button to recolour.
        datePickerDialog.show()
        val color = ContextCompat.getColor(context, R.color.colorPrimary)
        // Clearing the background leaves only the coloured text, and the same styling is repeated
        // for the negative button.
        datePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            setTextColor(color)
            setBackgroundResource(android.R.color.transparent)
        }
        datePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
            setTextColor(color)
            setBackgroundResource(android.R.color.transparent)
        }
    }

    fun createTimePickerDialog(
        context: Context,
        hour: Int = 0,
        minute: Int = 0,
        listener: TimePickerDialog.OnTimeSetListener
    ) {
        val timePickerDialog =
            IntervalTimePickerDialog(
                context,
                R.style.DatePickerDialogTheme,
                listener,
                hour,
                minute,
                false
            )
        // As with the date picker, the buttons exist only once the dialog is shown.
        timePickerDialog.show()
        val color = ContextCompat.getColor(context, R.color.colorPrimary)
        timePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            setTextColor(color)
            setBackgroundResource(android.R.color.transparent)
        }
        timePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
            setTextColor(color)
            setBackgroundResource(android.R.color.transparent)
        }
    }

    /**
     * A member extension, so outside DialogUtils it can only be called within a DialogUtils scope.
     * A new SimpleDateFormat is made on each call; the pattern "yyyy-MM-dd" gives a four-digit
     * year, then a two-digit month and day, joined by hyphens.
     */
    fun Date.toString(format: String, locale: Locale = Locale.getDefault()): String {
        val formatter = SimpleDateFormat(format, locale)
        return formatter.format(this)
    }

    fun showDialogRules(toggleActive: Boolean, fragment: Fragment) {
        // Showing through childFragmentManager ties the rules dialog to the given fragment rather
        // than to its activity.
        val dialogRules = DialogRules(toggleActive).apply { show(fragment.childFragmentManager, tag) }
    }

    /**
     * The index passed to optionSelected is the row's position in the adapter, 0 to 5 in the order
     * the rows are added; tapping the third row passes 2. Tapping a row also closes the dialog.
     */
    fun showMainReport(context: Context, optionSelected: (which: Int) -> Unit) {
        val alertDialog = AlertDialog.Builder(context)
        val title = SpannableString(context.getString(R.string.choose_the_report))
        // All three spans cover the whole title, making it black, bold and 1.3 times the normal
        // size.
        title.setSpan(ForegroundColorSpan(Color.BLACK), 0, title.length, 0)
        title.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
        title.setSpan(RelativeSizeSpan(1.3f), 0, title.length, 0)
        alertDialog.setTitle(title)
        // The order of these add calls defines the index contract with the caller, so reordering
        // or inserting rows changes what each index means.
        val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
        arrayAdapter.apply {
            add(context.getString(R.string.live_game))
            add(context.getString(R.string.questions_created))
            add(context.getString(R.string.question_training_mode_title))
            add(context.getString(R.string.training_mode_users))
            add(context.getString(R.string.login_mode_users))
            add(context.getString(R.string.last_login_per_date))
        }

        alertDialog.setAdapter(arrayAdapter) { _, which -> optionSelected.invoke(which) }

        val alertDialog1: AlertDialog = alertDialog.create()
        alertDialog1.show()
    }

    /**
     * Same build as showMainReport with five rows, so the indices run from 0 to 4; billing notes
     * passes 4.
     */
    fun showVipReport(context: Context, optionSelected: (which: Int) -> Unit) {
        val alertDialog = AlertDialog.Builder(context)
        val title = SpannableString(context.getString(R.string.choose_the_report_vip))
        title.setSpan(ForegroundColorSpan(Color.BLACK), 0, title.length, 0)
        title.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
        title.setSpan(RelativeSizeSpan(1.3f), 0, title.length, 0)
        alertDialog.setTitle(title)
        val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
        arrayAdapter.apply {
            add(context.getString(R.string.vip_players))
            add(context.getString(R.string.answer_each_player))
            add(context.getString(R.string.questions_vip))
            add(context.getString(R.string.people_who_redeemed_ticket))
            add(context.getString(R.string.billing_notes))
        }

        alertDialog.setAdapter(arrayAdapter) { _, which -> optionSelected.invoke(which) }

        val alertDialog1: AlertDialog = alertDialog.create()
        alertDialog1.show()
    }

    /**
     * It takes an Activity rather than a Context because it needs layoutInflater to build the
     * input view.
     */
    fun showGetRoomIdDialog(context: Activity, resTitle: Int, roomIdSelected: (String) -> Unit) {
        AlertDialog.Builder(context).apply {
            val title = SpannableString(context.getString(resTitle))
            title.setSpan(ForegroundColorSpan(Color.BLACK), 0, title.length, 0)
            title.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
            title.setSpan(RelativeSizeSpan(1.3f), 0, title.length, 0)
            setTitle(title)
            // Because the view is inflated with a null parent, the root's layout params from XML
            // are not applied.
            val viewInflated: View = context.layoutInflater.inflate(R.layout.layout_edit_id_game, null)
            val inputEditText: EditText = viewInflated.findViewById(R.id.etGameId)
            setView(viewInflated)

            setPositiveButton(context.getString(R.string.accept)) { _, _ ->
                val idGame: String = inputEditText.text.toString()

                // Empty or whitespace-only input is dropped quietly while the dialog still closes.
                // Other text is passed on untrimmed, so " 12 " arrives with its spaces.
                if (idGame.isNotBlank()) {
                    roomIdSelected.invoke(idGame)
                }
            }

            setNegativeButton(context.getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }

            show()
        }
    }
}
