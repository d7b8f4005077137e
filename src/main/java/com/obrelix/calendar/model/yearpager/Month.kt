/*
 * Holds a named month with its start date and a list of days whose entries may be null.
 */
package com.obrelix.calendar.model.yearpager

import org.joda.time.DateTime

data class Month(val name: String, val days: List<Day?>, val startDate: DateTime) {
}
