/*
 * Holds shared Chinese weekday labels, date-format patterns and a calendar, and turns a
 * millisecond duration into a clock-style string.
 */
package com.dallaren.android.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeFormatter {
    private val WeekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val WeekDaysOrWeekends = arrayOf("周末", "周一", "周二", "周三", "周四", "周五", "周末")

    private var hourMinuteFormat = SimpleDateFormat("HH:mm")
    private var yesterdayFormat = SimpleDateFormat("昨天 HH:mm")
    private var weekFormat = SimpleDateFormat("E HH:mm")
    private var monthDayFormat = SimpleDateFormat("MM/dd HH:mm")
    private var yearMonthDayFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")


    private var calendar = Calendar.getInstance()

    /**
     * Truncates to whole seconds, then splits them into hours, minutes and seconds. For 3,725,000
     * ms this gives 3725 s, 62 min and 1 h, so the result is "01:02:05". Under an hour the hour
     * part is dropped, so 65,000 ms gives "01:05".
     */
    fun formatDuration(duration: Long): String {
        var second: Long = duration / 1000
        var minute: Long = second / 60
        var hour: Long = minute / 60
        second %= 60
        minute %= 60
        return if (0L == hour) {
            String.format(Locale.getDefault(), "%02d:%02d", minute, second)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second)
        }
    }
}
