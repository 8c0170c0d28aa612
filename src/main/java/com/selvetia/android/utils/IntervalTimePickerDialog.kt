/*
 * Time picker dialog whose minutes move in ten-minute steps. When the dialog is attached it finds
 * the platform TimePicker by its system id. onTimeChanged snaps each minute change to a step, with
 * a flag that ignores the dialog's own writes. The base dialog is given a null listener, so
 * onClick reads the picker itself and passes the chosen time to the stored listener.
 */
package com.selvetia.android.utils

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.widget.TimePicker

/**
 * The minute step; the wrap from 60 to 0 in onTimeChanged depends on 60 being a multiple of it.
 */
private const val TIME_PICKER_INTERVAL = 10

class IntervalTimePickerDialog(context: Context, theme: Int,
                               private val mTimeSetListener: TimePickerDialog.OnTimeSetListener, hourOfDay: Int,
                               minute: Int, is24HourView: Boolean) : TimePickerDialog(context, theme, null, hourOfDay, minute, is24HourView)
{
    /**
     * Set while onTimeChanged writes the snapped minute back, so a change event raised by that
     * write returns at once.
     */
    private var mIgnoreEvent = false
    /**
     * Null until onAttachedToWindow finds it; until then updateTime does nothing and onClick
     * reports 0:00.
     */
    private var mTimePicker: TimePicker? = null

    override fun updateTime(hourOfDay: Int, minuteOfHour: Int)
    {

        // From API 23 the hour and minute properties are used, and before that currentHour and
        // currentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTimePicker?.hour = hourOfDay
        } else {
            mTimePicker?.run { currentHour = hourOfDay }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTimePicker?.minute = minuteOfHour
        } else {
            mTimePicker?.run { currentMinute = minuteOfHour }
        }

    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val minute = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) mTimePicker?.minute
        else mTimePicker?.currentMinute) ?: 0

        val hour = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) mTimePicker?.hour
        else mTimePicker?.currentHour) ?: 0

        // Any other button does nothing.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> mTimeSetListener.onTimeSet(mTimePicker, hour, minute)
            DialogInterface.BUTTON_NEGATIVE -> cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // The picker is looked up by the "timePicker" id in the android package; if this
            // throws, the trace is printed and the field stays null.
            mTimePicker = findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        var minute = minute
        if (mIgnoreEvent) return
        val modulusMinute = minute % TIME_PICKER_INTERVAL
        if (modulusMinute != 0) {
            // A single step up from a full interval jumps to the next interval, anything else snaps back
            val minuteFloor = minute - modulusMinute
            // From 20, a step up to 21 has floor 20 and equals floor + 1, so it becomes 30; a step
            // down to 19 has floor 10, so it snaps to 10.
            minute = minuteFloor + if (minute == minuteFloor + 1) TIME_PICKER_INTERVAL else 0
            // From 50, stepping to 51 gives 60, which wraps to 0 while the hour is left unchanged.
            if (minute == 60) minute = 0
            mIgnoreEvent = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) view.minute = minute
            else view.currentMinute = minute
            mIgnoreEvent = false
        }
    }
}
