/*
 * Bundles three months, named first through third, with one time zone.
 */
package com.obrelix.calendar.model

import org.joda.time.DateTimeZone

data class CalendarMonths(
        val first: CalendarMonth,
        val second: CalendarMonth,
        val third: CalendarMonth,
        val timeZone: DateTimeZone
)
