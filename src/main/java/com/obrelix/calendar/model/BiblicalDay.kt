/*
 * Pairs a day's type with its feast name.
 */
package com.obrelix.calendar.model

data class BiblicalDay(val type: DayType,
                       val feastName: String)
