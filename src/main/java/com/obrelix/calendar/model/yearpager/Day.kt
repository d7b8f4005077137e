/*
 * Holds a day number with its text color; the circle and border colors may each be null.
 */
package com.obrelix.calendar.model.yearpager

import com.obrelix.calendar.model.DayColor

data class Day(val number: Int, val textColor: DayColor, val circleColor: DayColor?, val borderColor: DayColor?) {
}
