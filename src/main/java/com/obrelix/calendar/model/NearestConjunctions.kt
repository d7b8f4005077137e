/*
 * Bundles a date with an array of lunar conjunctions and a separate previous and next conjunction.
 */
package com.obrelix.calendar.model

import org.joda.time.DateTime

data class NearestConjunctions(val date: DateTime, val conjunctions: Array<LunarConjunction>, val previousConjunction: LunarConjunction, val nextConjunction: LunarConjunction) {
}
