/*
 * Dialog that edits the lock-screen schedule and saves it to Prefs. onCreate injects dependencies,
 * loads the saved schedule and binds the views. After that, the full-day switch, the time pickers
 * and the weekday toggles change the schedule field in place. Nothing is written until the save
 * button passes validation. Views are looked up by id each time they are needed, not cached.
 */
package com.garvetec.optime.presentation.settings.schedule

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TimePicker
import android.widget.Toast
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.application.DataAccessModule
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.presentation.settings.SettingsComponent
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup
import com.nex3z.togglebuttongroup.button.CircularToggle
import javax.inject.Inject

class LockScreenScheduleDialog(context: Context, internal var time: Int) : Dialog(context) {
    /**
     * This is a default until onCreate swaps in the stored schedule. Every listener edits this
     * object, not a copy.
     */
    private var schedule: LockScreenSchedule = LockScreenSchedule()
    /**
     * Set by component.inject in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var prefs: Prefs

    /**
     * Built on first access, which happens in onCreate, from the application component with a new
     * DataAccessModule.
     */
    val component: SettingsComponent  by lazy {
        BaseApplication.getAppComponent(context)
            .getSettingsComponent(DataAccessModule())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before prefs is read two lines below.
        component.inject(this)
        // Must come before bindSchedule, because every bind step finds its views in this layout.
        setContentView(R.layout.dialog_lockscreen_schedule)
        schedule = prefs.lockscreenSchedule
        bindSchedule(schedule)
    }

    /**
     * Called only from onCreate in this code. The parameter and the field are then the same
     * object, so the handlers and the time labels refer to one schedule.
     */
    fun bindSchedule(schedule: LockScreenSchedule) {
        bindFullDaySwitch(schedule)
        showTimes(schedule)
        bindWeekdayToggles(schedule)
        bindSaveButton()
    }

    fun bindFullDaySwitch(schedule: LockScreenSchedule) {
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not call onFullDayChanged.
        findViewById<SwitchMaterial>(R.id.fullDaySwitch).isChecked = schedule.fullDay
        // Reads the field rather than the parameter; both point to the same object when called
        // from onCreate.
        updateTimeVisibility()
        findViewById<SwitchMaterial>(R.id.fullDaySwitch).setOnCheckedChangeListener { buttonView, isChecked -> onFullDayChanged(buttonView, isChecked) }
        // These lambdas use the passed schedule only to seed the pickers' starting time. The set
        // handlers write to the field.
        findViewById<RelativeLayout>(R.id.startTimeContainer).setOnClickListener { onStartTimeClicked(schedule, it) }
        findViewById<RelativeLayout>(R.id.endTimeContainer).setOnClickListener { onEndTimeClicked(schedule, it) }
    }

    fun showTimes(schedule: LockScreenSchedule) {
        // Zero-padded 24-hour text; for example, hour 7 and minute 5 show as 07:05.
        findViewById<MaterialTextView>(R.id.startTime).text = String.format(SCHEDULE_TIME_FORMAT, schedule.startHour, schedule.startMinute)
        findViewById<MaterialTextView>(R.id.endTime).text = String.format(SCHEDULE_TIME_FORMAT, schedule.endHour, schedule.endMinute)
    }

    fun bindWeekdayToggles(schedule: LockScreenSchedule) {
        // The listener is attached before the toggles are restored. Any callback this triggers
        // writes back the value it was just given.
        findViewById<MultiSelectToggleGroup>(R.id.toggleGroupWeekdays).setOnCheckedChangeListener(weekdayListener)
        findViewById<CircularToggle>(R.id.toggleMonday).isChecked = schedule.monday
        findViewById<CircularToggle>(R.id.toggleTuesday).isChecked = schedule.tuesday
        findViewById<CircularToggle>(R.id.toggleWednesday).isChecked = schedule.wednesday
        findViewById<CircularToggle>(R.id.toggleThursday).isChecked = schedule.thursday
        findViewById<CircularToggle>(R.id.toggleFriday).isChecked = schedule.friday
        findViewById<CircularToggle>(R.id.toggleSaturday).isChecked = schedule.saturday
        findViewById<CircularToggle>(R.id.toggleSunday).isChecked = schedule.sunday
    }

    fun bindSaveButton() {
        findViewById<MaterialButton>(R.id.saveButton).setOnClickListener { onSaveClicked(it) }
    }

    fun onFullDayChanged(buttonView: CompoundButton, isChecked: Boolean) {
        schedule.fullDay = isChecked
        updateTimeVisibility()
    }

    fun updateTimeVisibility() {
        // The time rows are hidden in full-day mode because isInSchedule ignores the window then.
        if (schedule.fullDay) {
            findViewById<RelativeLayout>(R.id.startTimeContainer).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.endTimeContainer).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.startTimeContainer).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.endTimeContainer).visibility = View.VISIBLE
        }
    }

    fun onStartTimeClicked(schedule: LockScreenSchedule, view: View) {
        // Opens at the current start time in 24-hour mode. Cancelling the picker never calls the
        // listener, so the schedule stays unchanged.
        TimePickerDialog(
            context,
            TimePickerDialog.OnTimeSetListener { timePicker, hour, minute -> onStartTimeSet(timePicker, hour, minute) },
            schedule.startHour,
            schedule.startMinute,
            true
        ).show()
    }

    /**
     * Updates the label and the field at once with no check. A start after the end is caught only
     * on save.
     */
    fun onStartTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
        val time = String.format(SCHEDULE_TIME_FORMAT, hour, minute)
        findViewById<MaterialTextView>(R.id.startTime).text = time
        schedule.startHour = hour
        schedule.startMinute = minute
    }

    fun onEndTimeClicked(schedule: LockScreenSchedule, view: View) {
        TimePickerDialog(
            context,
            TimePickerDialog.OnTimeSetListener { timePicker, hour, minute -> onEndTimeSet(timePicker, hour, minute) },
            schedule.endHour,
            schedule.endMinute,
            true
        ).show()
    }

    /**
     * Mirrors onStartTimeSet for the end of the window.
     */
    fun onEndTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
        val time = String.format(SCHEDULE_TIME_FORMAT, hour, minute)
        findViewById<MaterialTextView>(R.id.endTime).text = time
        schedule.endHour = hour
        schedule.endMinute = minute
    }

    /**
     * Initialized during construction, so it already exists when bindWeekdayToggles runs in
     * onCreate.
     */
    private val weekdayListener = MultiSelectToggleGroup.OnCheckedStateChangeListener { group, checkedId, isChecked -> onWeekdayToggled(group, checkedId, isChecked) }

    fun onWeekdayToggled(group: MultiSelectToggleGroup, checkedId: Int, isChecked: Boolean) {
        // Each branch compares the toggled id with one toggle view's id. An id that matches none
        // of them changes nothing.
        when(checkedId) {
            findViewById<CircularToggle>(R.id.toggleMonday).id -> schedule.monday = isChecked
            findViewById<CircularToggle>(R.id.toggleTuesday).id -> schedule.tuesday = isChecked
            findViewById<CircularToggle>(R.id.toggleWednesday).id -> schedule.wednesday = isChecked
            findViewById<CircularToggle>(R.id.toggleThursday).id -> schedule.thursday = isChecked
            findViewById<CircularToggle>(R.id.toggleFriday).id -> schedule.friday = isChecked
            findViewById<CircularToggle>(R.id.toggleSaturday).id -> schedule.saturday = isChecked
            findViewById<CircularToggle>(R.id.toggleSunday).id -> schedule.sunday = isChecked
        }
    }

    fun onSaveClicked(view: View) {
        // validateTime runs even when fullDay is true. For example, a full-day schedule from 07:00
        // to 07:00 still shows the toast and keeps the dialog open.
        if (!schedule.validateTime() || !schedule.validateDay()) {
            Toast.makeText(context, "Start time must be earlier than end time and at least one day has to be checked", Toast.LENGTH_SHORT).show()
        } else {
            // Saves before dismissing. A rejected schedule is neither stored nor closed, so the
            // user can correct it.
            saveSchedule()
            dismiss()
        }
    }

    fun saveSchedule() {
        // Passes the working schedule object as it is; later edits to it would not reach Prefs
        // without another save.
        prefs.setLockscreenSchedule(schedule)
    }

    companion object {
        const val SCHEDULE_TIME_FORMAT = "%02d:%02d"
    }
}
