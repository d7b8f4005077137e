package com.obrelix.calendar.model

import org.joda.time.DateTime

/**
 * Lunisolar month
 *
 * @property lunation       lunation month number and calendar year
 * @property firstDay    first day of month
 * @property numberOfDays   number of days in month
 * @property hasDawn        month has dawn
 */
data class LunisolarMonth(
        val lunation: Lunation,
        val firstDay: DateTime,
        val sabbaths: List<Int>,
        val feasts: List<Feast>,
        val numberOfDays: Int,
        val hasDawn: Boolean
)
