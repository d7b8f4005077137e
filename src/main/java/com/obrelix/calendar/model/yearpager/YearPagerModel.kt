/*
 * Groups three years, the previous, current and next, as supplied by the caller.
 */
package com.obrelix.calendar.model.yearpager

data class YearPagerModel(val previousYear: Year, val currentYear: Year, val nextYear: Year) {
}
