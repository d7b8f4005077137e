/*
 * Groups a month's days with an optional lunation and its first Gregorian day.
 */
package com.obrelix.calendar.model

data class BiblicalMonth(val lunation: Lunation?,
                         val firstDay: GregorianDay,
                         val days: List<BiblicalDay>)
