package com.obrelix.calendar.util

import org.joda.time.DateTime

/**
 * Return date time rounded down to beginning of day.
 */
fun DateTime.beginningOfDay(): DateTime {
    // The zone is kept, so this is midnight in the instant's own time zone.
    return this.withTime(0, 0, 0, 0)
}
