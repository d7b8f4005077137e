/*
 * Describes one day: its lunisolar month, start instant, type, feast name and lunation, plus
 * today, selected, dawn and no-work-evening flags.
 */
package com.obrelix.calendar.model

import org.joda.time.DateTime

data class CalendarDay(
        val month: LunisolarMonth,
        val dayStart: DateTime,
        val type: DayType,
        val feastName: String,
        val lunation: Lunation,
        val isToday: Boolean,
        val isSelected: Boolean,
        val hasDawn: Boolean,
        val noWorkEvening: Boolean
)
