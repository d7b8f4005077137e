/*
 * Immutable display data for one calendar day cell: label text, colors for text, circle and bars,
 * dawn and work-day flags, and its CalendarDay.
 */
package com.obrelix.calendar.model

data class DayCell(
        val text: String,
        val textColor: DayColor,
        val circleFillColor: DayColor?,
        val circleBorderColor: DayColor?,
        val topBarColor: DayColor?,
        val bottomBarColor: DayColor?,
        val hasDawn: Boolean,
        val workDay: Boolean,
        val calendarDay: CalendarDay
)
