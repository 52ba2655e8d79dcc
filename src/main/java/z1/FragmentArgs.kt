package z1

import java.util.Calendar

/**
 * Calendar helpers for day-based checks: a calendar set to the start (midnight) of a day.
 */
object FragmentArgs {
    /** [calendar] moved to the start of its own day. */
    @JvmStatic
    fun startOfDay(calendar: Calendar): Calendar {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    /** [calendar] moved to the start of the day that holds [timeMillis]. */
    @JvmStatic
    fun startOfDayOf(calendar: Calendar, timeMillis: Long): Calendar {
        calendar.timeInMillis = timeMillis
        return startOfDay(calendar)
    }
}
