/*
 * Pairs a year number with its list of months.
 */
package com.obrelix.calendar.model.yearpager

data class Year(val number: Int, val months: List<Month>) {
}
