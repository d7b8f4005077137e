/*
 * Holds a day number as text, two texts with their colors and a hasDawn flag; only the secondary
 * color may be null.
 */
package com.obrelix.calendar.model

data class NoWorkDay(val number: String,
                     val primaryText: String,
                     val secondaryText: String,
                     val primaryHighlight: DayColor,
                     val secondaryHighlight: DayColor?,
                     val hasDawn: Boolean) {
}
