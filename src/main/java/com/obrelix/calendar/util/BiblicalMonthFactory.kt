/*
 * Builds a BiblicalMonth from a LunisolarMonth, dating its first day in the given zone and typing
 * each zero-based day index against the heads of copied sabbath and feast lists.
 */
package com.obrelix.calendar.util

import com.obrelix.calendar.model.BiblicalDay
import com.obrelix.calendar.model.BiblicalMonth
import com.obrelix.calendar.model.DayType
import com.obrelix.calendar.model.Feast
import com.obrelix.calendar.model.FeastType
import com.obrelix.calendar.model.LunisolarMonth

object BiblicalMonthFactory {

    fun create(lunisolarMonth: LunisolarMonth, timeZone: String): BiblicalMonth {
        return BiblicalMonth(
                lunisolarMonth.lunation,
                GregorianDayFactory.create(lunisolarMonth.firstDay, timeZone),
                generateDays(lunisolarMonth))
    }

    /**
     * Create the days of the month, typed by sabbaths and feasts consumed in day order.
     */
    private fun generateDays(lunisolarMonth: LunisolarMonth): List<BiblicalDay> {
        val days = mutableListOf<BiblicalDay>()
        // Both copies are consumed from the front, so each must be in ascending day order; an
        // out-of-order entry would block all later ones.
        val feasts = lunisolarMonth.feasts.toMutableList()
        val sabbaths = lunisolarMonth.sabbaths.toMutableList()
        for (i in (0 until lunisolarMonth.numberOfDays)) {
            val newMoon = i == 0
            val sabbath = if (sabbaths.firstOrNull() == i) {
                sabbaths.removeAt(0)
                true
            } else false
            val feast: Feast? = if (feasts.firstOrNull()?.dayIndex == i) feasts.removeAt(0) else null
            // New moon beats sabbath beats feast: a no-work feast on day 0 still gives
            // NEW_MOON_DAY, though the feast's name is kept.
            val dayType = when {
                newMoon -> DayType.NEW_MOON_DAY
                sabbath -> DayType.SABBATH_DAY
                feast?.type == FeastType.NO_WORK_DAY -> DayType.NO_WORK_DAY
                feast?.type == FeastType.NO_WORK_EVENING -> DayType.NO_WORK_EVENING
                else -> DayType.WORK_DAY
            }
            // Days without a feast get an empty name.
            days.add(BiblicalDay(dayType, feast?.name ?: ""))
        }
        return days
    }

}
