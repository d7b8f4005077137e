/*
 * A month's start instant and first lunisolar day number, with nullable day entries.
 */
package com.obrelix.calendar.model

import org.joda.time.DateTime

data class CalendarMonth(
        val start: DateTime,
        val startLunisolarDayNo: Int,
        val days: List<CalendarDay?>
)
