/*
 * Resolves the location's stored time zone ID into a Joda DateTimeZone.
 */
package com.obrelix.calendar.util

import com.obrelix.calendar.model.Location
import org.joda.time.DateTimeZone

fun Location.jodaTimeZone(): DateTimeZone {
    return DateTimeZone.forID(this.timeZone)
}
