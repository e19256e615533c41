/*
 * Turns a LockScreenSchedule into weekly repeating broadcast alarms that start and stop the lock
 * screen service on the chosen weekdays. Each weekday has its own start and stop request code,
 * which keeps the fourteen PendingIntents apart so each one can be cancelled by rebuilding it.
 * activateSchedule cancels all fourteen alarms, starts or stops the service to match whether the
 * schedule should be running now, and then sets a start and stop pair for each enabled day.
 * disableSchedule cancels the same alarms and applies the requested service state without setting
 * new alarms. StartLockScreenScheduleReceiver and StopLockScreenScheduleReceiver carry out the
 * alarms when they fire.
 */
package com.garvetec.optime.presentation.settings.schedule

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.garvetec.optime.presentation.lockscreen.service.LockScreenService

import java.util.Calendar

class ScheduleComposer(val context: Context) {

    companion object {

        /**
         * String.hashCode is fixed by the Java language for a given string, so these codes are the
         * same after a process restart, and cancelAllAlarms relies on that to match alarms set in
         * an earlier run.
         */
        private val mondayStopRequestCode = "MONDAY_STOP_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val mondayStartRequestCode = "MONDAY_START_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val tuesdayStopRequestCode = "TUESDAY_STOP_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val tuesdayStartRequestCode = "TUESDAY_START_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val wednesdayStopRequestCode = "WEDNESDAY_STOP_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val wednesdayStartRequestCode = "WEDNESDAY_START_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val thursdayStopRequestCode = "THURSDAY_STOP_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val thursdayStartRequestCode = "THURSDAY_START_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val fridayStopRequestCode = "FRIDAY_STOP_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val fridayStartRequestCode = "FRIDAY_START_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val saturdayStopRequestCode = "SATURDAY_STOP_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val saturdayStartRequestCode = "SATURDAY_START_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val sundayStopRequestCode = "SUNDAY_STOP_LOCKSCREEN_REQUEST_CODE".hashCode()
        private val sundayStartRequestCode = "SUNDAY_START_LOCKSCREEN_REQUEST_CODE".hashCode()

        val MONDAY_STOP_LOCKSCREEN_REQUEST_CODE: Int
            get() = mondayStopRequestCode

        val MONDAY_START_LOCKSCREEN_REQUEST_CODE: Int
            get() = mondayStartRequestCode

        val TUESDAY_STOP_LOCKSCREEN_REQUEST_CODE: Int
            get() = tuesdayStopRequestCode

        val TUESDAY_START_LOCKSCREEN_REQUEST_CODE: Int
            get() = tuesdayStartRequestCode

        val WEDNESDAY_STOP_LOCKSCREEN_REQUEST_CODE: Int
            get() = wednesdayStopRequestCode

        val WEDNESDAY_START_LOCKSCREEN_REQUEST_CODE: Int
            get() = wednesdayStartRequestCode

        val THURSDAY_STOP_LOCKSCREEN_REQUEST_CODE: Int
            get() = thursdayStopRequestCode

        val THURSDAY_START_LOCKSCREEN_REQUEST_CODE: Int
            get() = thursdayStartRequestCode

        val FRIDAY_STOP_LOCKSCREEN_REQUEST_CODE: Int
            get() = fridayStopRequestCode

        val FRIDAY_START_LOCKSCREEN_REQUEST_CODE: Int
            get() = fridayStartRequestCode

        val SATURDAY_STOP_LOCKSCREEN_REQUEST_CODE: Int
            get() = saturdayStopRequestCode

        val SATURDAY_START_LOCKSCREEN_REQUEST_CODE: Int
            get() = saturdayStartRequestCode

        val SUNDAY_STOP_LOCKSCREEN_REQUEST_CODE: Int
            get() = sundayStopRequestCode

        val SUNDAY_START_LOCKSCREEN_REQUEST_CODE: Int
            get() = sundayStartRequestCode
    }


    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Any value outside Calendar.SUNDAY to Calendar.SATURDAY falls back to Monday's code, so it
     * shares Monday's alarm slot.
     */
    private fun getStartRequestCode(dayOfWeek: Int): Int =
        when (dayOfWeek) {
            Calendar.MONDAY -> MONDAY_START_LOCKSCREEN_REQUEST_CODE
            Calendar.TUESDAY -> TUESDAY_START_LOCKSCREEN_REQUEST_CODE
            Calendar.WEDNESDAY -> WEDNESDAY_START_LOCKSCREEN_REQUEST_CODE
            Calendar.THURSDAY -> THURSDAY_START_LOCKSCREEN_REQUEST_CODE
            Calendar.FRIDAY -> FRIDAY_START_LOCKSCREEN_REQUEST_CODE
            Calendar.SATURDAY -> SATURDAY_START_LOCKSCREEN_REQUEST_CODE
            Calendar.SUNDAY -> SUNDAY_START_LOCKSCREEN_REQUEST_CODE
            else -> MONDAY_START_LOCKSCREEN_REQUEST_CODE // Mondays
        }

    private fun getStopRequestCode(dayOfWeek: Int): Int =
        when (dayOfWeek) {
            Calendar.MONDAY -> MONDAY_STOP_LOCKSCREEN_REQUEST_CODE
            Calendar.TUESDAY -> TUESDAY_STOP_LOCKSCREEN_REQUEST_CODE
            Calendar.WEDNESDAY -> WEDNESDAY_STOP_LOCKSCREEN_REQUEST_CODE
            Calendar.THURSDAY -> THURSDAY_STOP_LOCKSCREEN_REQUEST_CODE
            Calendar.FRIDAY -> FRIDAY_STOP_LOCKSCREEN_REQUEST_CODE
            Calendar.SATURDAY -> SATURDAY_STOP_LOCKSCREEN_REQUEST_CODE
            Calendar.SUNDAY -> SUNDAY_STOP_LOCKSCREEN_REQUEST_CODE
            else -> MONDAY_STOP_LOCKSCREEN_REQUEST_CODE // Mondays
        }

    /**
     * From Android 12 (S) a PendingIntent must state its mutability.
     */
    private val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0

    /**
     * Every start intent targets the same receiver and carries no extras, so the request code
     * alone keeps one weekday's PendingIntent apart from another's.
     */
    private fun startPendingIntent(dayOfWeek: Int): PendingIntent {
        val startIntent = Intent(context, StartLockScreenScheduleReceiver::class.java)
        return PendingIntent.getBroadcast(context, getStartRequestCode(dayOfWeek), startIntent, pendingFlags)
    }

    /**
     * These match the start intents but target the stop receiver, so a weekday's start and stop
     * alarms never replace each other even if their codes matched.
     */
    private fun stopPendingIntent(dayOfWeek: Int): PendingIntent {
        val stopIntent = Intent(context, StopLockScreenScheduleReceiver::class.java)
        return PendingIntent.getBroadcast(context, getStopRequestCode(dayOfWeek), stopIntent, pendingFlags)
    }


    /**
     * Starts from the current time, sets the hour and minute, and then moves to the given weekday
     * within the calendar's current week. Seconds and milliseconds keep their current values.
     */
    private fun getTriggerCalendar(hour: Int, minute: Int, dayOfWeek: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()

        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)


        // If that moment has already passed, it moves one week ahead. For example, with now at
        // Wednesday 10:00, Monday 08:00 of this week is in the past, so the result is next Monday
        // 08:00.
        if (calendar.timeInMillis < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 7)
        }

        return calendar
    }

    /**
     * Cancels every weekday's pair whether or not it was set, so days that were turned off in the
     * new schedule stop firing.
     */
    private fun cancelAllAlarms() {
        alarmManager.cancel(startPendingIntent(Calendar.MONDAY))
        alarmManager.cancel(stopPendingIntent(Calendar.MONDAY))
        alarmManager.cancel(startPendingIntent(Calendar.TUESDAY))
        alarmManager.cancel(stopPendingIntent(Calendar.TUESDAY))
        alarmManager.cancel(startPendingIntent(Calendar.WEDNESDAY))
        alarmManager.cancel(stopPendingIntent(Calendar.WEDNESDAY))
        alarmManager.cancel(startPendingIntent(Calendar.THURSDAY))
        alarmManager.cancel(stopPendingIntent(Calendar.THURSDAY))
        alarmManager.cancel(startPendingIntent(Calendar.FRIDAY))
        alarmManager.cancel(stopPendingIntent(Calendar.FRIDAY))
        alarmManager.cancel(startPendingIntent(Calendar.SATURDAY))
        alarmManager.cancel(stopPendingIntent(Calendar.SATURDAY))
        alarmManager.cancel(startPendingIntent(Calendar.SUNDAY))
        alarmManager.cancel(stopPendingIntent(Calendar.SUNDAY))
    }

    /**
     * Reads the hours and minutes from the schedule. A full day replaces them with 00:00 to 23:59.
     */
    private fun scheduleAlarms(manager: LockScreenSchedule) {
        var startHour = manager.startHour
        var startMinute = manager.startMinute
        var endHour = manager.endHour
        var endMinute = manager.endMinute

        if (manager.fullDay) {
            startHour = 0
            startMinute = 0
            endHour = 23
            endMinute = 59
        }

        // Each enabled day gets two separate alarms: one at its start time and one at its end
        // time, each placed at the next future occurrence of that weekday.
        if (manager.monday) {
            setRepeatingAlarms(getTriggerCalendar(startHour, startMinute, Calendar.MONDAY), getTriggerCalendar(endHour, endMinute, Calendar.MONDAY), Calendar.MONDAY)
        }
        if (manager.tuesday) {
            setRepeatingAlarms(getTriggerCalendar(startHour, startMinute, Calendar.TUESDAY), getTriggerCalendar(endHour, endMinute, Calendar.TUESDAY), Calendar.TUESDAY)
        }
        if (manager.wednesday) {
            setRepeatingAlarms(getTriggerCalendar(startHour, startMinute, Calendar.WEDNESDAY), getTriggerCalendar(endHour, endMinute, Calendar.WEDNESDAY), Calendar.WEDNESDAY)
        }
        if (manager.thursday) {
            setRepeatingAlarms(getTriggerCalendar(startHour, startMinute, Calendar.THURSDAY), getTriggerCalendar(endHour, endMinute, Calendar.THURSDAY), Calendar.THURSDAY)
        }
        if (manager.friday) {
            setRepeatingAlarms(getTriggerCalendar(startHour, startMinute, Calendar.FRIDAY), getTriggerCalendar(endHour, endMinute, Calendar.FRIDAY), Calendar.FRIDAY)
        }
        if (manager.saturday) {
            setRepeatingAlarms(getTriggerCalendar(startHour, startMinute, Calendar.SATURDAY), getTriggerCalendar(endHour, endMinute, Calendar.SATURDAY), Calendar.SATURDAY)
        }
        if (manager.sunday) {
            setRepeatingAlarms(getTriggerCalendar(startHour, startMinute, Calendar.SUNDAY), getTriggerCalendar(endHour, endMinute, Calendar.SUNDAY), Calendar.SUNDAY)
        }
    }

    /**
     * RTC alarms use wall-clock time and do not wake the device. Each one repeats every 7 days.
     * Setting an alarm again with an equal PendingIntent replaces the earlier one instead of
     * adding a second.
     */
    private fun setRepeatingAlarms(startCalendar: Calendar, endCalendar: Calendar, dayOfWeek: Int) {
        alarmManager.setRepeating(AlarmManager.RTC, startCalendar.timeInMillis, AlarmManager.INTERVAL_DAY * 7, startPendingIntent(dayOfWeek))
        alarmManager.setRepeating(AlarmManager.RTC, endCalendar.timeInMillis, AlarmManager.INTERVAL_DAY * 7, stopPendingIntent(dayOfWeek))
    }


    /**
     * Cancelling comes first, so alarms from an older schedule cannot outlive it. The service
     * state is then set for the present moment, because the new alarms only act at their next
     * trigger times.
     */
    fun activateSchedule(lockScreenSchedule: LockScreenSchedule) {
        // cancel all previous alarms
        cancelAllAlarms()

        // activate lock screen if necessary and start alarms
        if (lockScreenSchedule.shouldBeRunningNow()) {
            // Starts the service now when the current time falls inside the schedule, instead of
            // waiting for the next start alarm.
            LockScreenService.start(context)
        } else {
            context.stopService(
                    Intent(context, LockScreenService::class.java)
            )
        }
        scheduleAlarms(lockScreenSchedule)
    }

    /**
     * Leaves no alarms behind, and the service state then depends only on isLockScreenEnabled.
     */
    fun disableSchedule(isLockScreenEnabled: Boolean) {
        //cancel all previous alarms
        cancelAllAlarms()

        // activate or disable lock screen as requested
        if (isLockScreenEnabled) {
            LockScreenService.start(context)
        } else {
            context.stopService(
                    Intent(context, LockScreenService::class.java)
            )
        }

    }
}
