/*
 * Turns a Joda DateTime into a GregorianDay, reading day, month and year only after shifting it
 * into the named zone.
 */
package com.obrelix.calendar.util

import com.obrelix.calendar.model.GregorianDay
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object GregorianDayFactory {

    fun create(date: DateTime, timeZone: String): GregorianDay {
        val dateTz = date.withZone(DateTimeZone.forID(timeZone))
        return GregorianDay(dateTz.dayOfMonth, dateTz.monthOfYear, dateTz.year)
    }

}
