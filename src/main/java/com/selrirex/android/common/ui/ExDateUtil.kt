/*
 * Provides date, weekday, duration and age helpers built on Calendar and SimpleDateFormat. They
 * use the default time zone and locale, except computeDiffDayWithTimes, which applies a fixed
 * eight-hour offset. The weekday helpers share getWeekIndex, whose Sunday-first index picks from
 * the label arrays and drives getWeekendsStart. The formatting helpers go through getDateStr. The
 * age helpers read the current clock themselves and give zero or empty results for future
 * birthdays.
 */
package com.selrirex.android.common.ui

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object ExDateUtil {
    private val WeekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    /**
     * Uses the same Sunday-first indexing as WeekDays, but indexes 0 and 6 share the weekend
     * label.
     */
    private val WeekDaysOrWeekends = arrayOf("周末", "周一", "周二", "周三", "周四", "周五", "周末")

    fun getWeekendsStart(time: Long): Long {
        val weekDay = getWeekIndex(time)
        // Sunday (index 0) steps back one day to the preceding Saturday. Other days step forward
        // to Saturday, e.g. index 3 adds 3 days. The time of day is kept.
        return if (weekDay == 0) {
            time - 24 * 3600 * 1000
        } else {
            time + (6 - weekDay) * 24 * 3600 * 1000
        }
    }

    fun getWeekText(time: Long): String {
        val weekDay = getWeekIndex(time)
        return WeekDays[weekDay]
    }

    fun getWeekOrWeekendText(time: Long): String {
        val weekDay = getWeekIndex(time)
        return WeekDaysOrWeekends[weekDay]
    }

    fun getTodayDateStr(): String {
        val calendar = Calendar.getInstance()
        val timeMill = calendar.timeInMillis
        return getDateStr(timeMill, "yyyyMMdd")
    }

    fun getCommonTimeStr(timeStamp: Long): String {
        return getDateStr(timeStamp, "yyyy-MM-dd HH:mm:ss")
    }

    fun getDateStr(timeStamp: Long, format: String): String {
        // A new formatter is built on each call, in the default locale and time zone.
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(timeStamp))
    }

    fun getHourMinuteStr(timeStampMilli: Long): String {
        return getDateStr(timeStampMilli, "HH:mm")
    }

    fun get12_O_ClockTimeStamp(oneTimeStamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = oneTimeStamp
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // The input's milliseconds are kept, because only hour, minute and second are reset.
        return calendar.timeInMillis
    }

    fun get18_O_ClockTimeStamp(oneTimeStamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = oneTimeStamp
        calendar.set(Calendar.HOUR_OF_DAY, 18)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * 将毫秒转换成【时分秒】格式
     *
     * @param timeMs 时长，毫秒为单位
     * @return 格式化后的时长字符串，格式：00:00:00 或 00:00
     */
    fun formatDurationTime(timeMs: Long): String {
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        // Hours are not wrapped. For example, 3,725,000 ms gives 3725 s, i.e. 1 h 2 min 5 s,
        // printed as 01:02:05, while 125,000 ms prints 02:05.
        val hours = totalSeconds / 60 / 60
        return if (0L == hours) {
            // 在只有分：秒的情况下 分，秒只有一位时，进行补零操作
            String.format(
                Locale.getDefault(),
                "%02d:%02d",
                minutes,
                seconds
            )
        } else {
            String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
        }

    }

    fun computeDiffDayWithTimes(oldTimeStamp: Long, newTimeStamp: Long): Int {
        // The shift is fixed at UTC+8 whatever the device time zone, so day boundaries fall at
        // midnight in that offset.
        val tiemZoneOffset = 8 * 60 * 60 * 1000
        // 取出两个时间戳错过的时区
        var old = oldTimeStamp + tiemZoneOffset
        var new = newTimeStamp + tiemZoneOffset
        // 取整到当天零点
        old -= old % (24 * 60 * 60 * 1000)
        new -= new % (24 * 60 * 60 * 1000)
        val diff = old - new
        // abs makes the argument order irrelevant. Two stamps in the same shifted day give 0 even
        // if they are hours apart.
        return abs(diff / (24 * 60 * 60 * 1000)).toInt()
    }

    /**
     * 用来计算年龄
     */
    fun getAgeYearsByBirthday(birthday: Date): Int {
        try {
            val now = Calendar.getInstance()
            now.time = Date()

            val bir = Calendar.getInstance()
            bir.time = birthday
            if (bir.after(now)) { // 如果传入的时间，在当前时间的后面，返回0岁
                return 0
            }

            var age = now.get(Calendar.YEAR) - bir.get(Calendar.YEAR)
            // These are days of the year, not months. If today is day 150 and the birthday is day
            // 200, the birthday has not come yet and age drops by one.
            val monthNow = now.get(Calendar.DAY_OF_YEAR)
            val monthBirth = bir.get(Calendar.DAY_OF_YEAR)
            if (monthNow < monthBirth) {
                age--
            }
            return age
        } catch (e: Exception) {
            return 0;
        }

    }

    fun getAgeMonthsByBirthday(birthday: Date): Int {
        try {
            val currentDate = Calendar.getInstance()
            currentDate.time = Date()

            val birthdayDate = Calendar.getInstance()
            birthdayDate.time = birthday

            if (currentDate.timeInMillis < birthdayDate.timeInMillis) {
                return 0
            }

            val currentYear = currentDate.get(Calendar.YEAR)
            val birthdayYear = birthdayDate.get(Calendar.YEAR)

            val currentMonth = currentDate.get(Calendar.MONTH)
            val birthdayMonth = birthdayDate.get(Calendar.MONTH)

            val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
            val birthdayDay = birthdayDate.get(Calendar.DAY_OF_MONTH)

            var year = currentYear - birthdayYear
            // Adding 12 keeps the difference non-negative before the modulo. For example, with
            // birth month index 5, day 20 and current month 2, day 10, three calendar years apart,
            // year goes 3 to 2, month goes 9 to 8, and the total is 32.
            var month = 12 + currentMonth - birthdayMonth

            // 计算精确天数
            if (currentMonth < birthdayMonth || (currentMonth == birthdayMonth && currentDay < birthdayDay)) {
                year--
            }
            if (currentDay < birthdayDay) {
                month--
            }
            month %= 12
            // 总月份
            val totalMonth = year * 12 + month
            return totalMonth
        } catch (e: Exception) {
            return 0
        }
    }

    fun getBirthday(birthday: Long): String {
        val bir = Date(birthday)
        return SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(bir)
    }


    private fun getWeekIndex(time: Long): Int {
        val calendar = Calendar.getInstance()
        val date = Date(time)
        calendar.time = date
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives 0 for Sunday through 6 for
        // Saturday, the index both label arrays expect.
        val weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1
        return if (weekDay <= 0) 0 else weekDay
    }

    fun getAgeStrByBirth(birthday: Long?): String {
        val age = getAgeByBirth(birthday)
        // Zero parts are dropped, so (2, 0) gives "2岁" and (0, 0) gives an empty string.
        val yearsText = if (age.first > 0) "${age.first}岁" else ""
        val monthsText = if (age.second > 0) "${age.second}个月" else ""
        return yearsText + monthsText
    }

    fun getAgeByBirth(birthday: Long?): Pair<Int, Int> {
        // Returns (years, months). A null or future birthday gives (0, 0), and the day of the
        // month is ignored.
        return if (birthday == null || birthday > System.currentTimeMillis()) Pair(0, 0) else {
            val mCalendar = Calendar.getInstance()
            val birthCal = Calendar.getInstance()
            birthCal.time = Date(birthday)
            var defaultMonth = 1
            // 得到当前时间的年、月
            var y = mCalendar.get(Calendar.YEAR)
            var m = mCalendar.get(Calendar.MONTH)
            // 计算整岁数
            var age = y - birthCal.get(Calendar.YEAR)
            // 计算月数
            if (m < birthCal.get(Calendar.MONTH)) {
                // 若今年的生日月份未到，则年龄减一
                age--;
                // Borrowing a year adds 12 months. For example, birth month 9 and current month 3
                // give age minus one and 6 months.
                m += 12;
            }
            val month = m - birthCal.get(Calendar.MONTH);

            // Zero years and zero months is reported as one month.
            return if (age == 0 && month == 0) {
                Pair(age, defaultMonth);
            } else Pair(age, month);
        }
    }

    fun getDefaultUserBirthMill(): Long{
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so 1 is the second month. The current time of day is
        // kept.
        calendar.set(2020, 1, 1)
        return  calendar.timeInMillis
    }

}
