/*
 * Finds moonrise and moonset for the local calendar day at a location. The date is shifted to the
 * location's zone and truncated to that day's start before it goes to suncalc. Each time found is
 * converted back into the caller's zone.
 */
package com.obrelix.calendar.astronomy

import com.obrelix.calendar.model.Location
import com.obrelix.calendar.util.beginningOfDay
import com.obrelix.calendar.util.jodaTimeZone
import org.joda.time.DateTime
import org.shredzone.commons.suncalc.MoonTimes

object MoonRiseSetCalculator {

    data class RiseAndSet(
            val rise: DateTime?,
            val set: DateTime?
    )

    fun calculate(date: DateTime, location: Location): RiseAndSet {
        val dateInLocalZone = date.withZone(location.jodaTimeZone())
        val beginningOfDay = dateInLocalZone.beginningOfDay()

        val moonTimes = MoonTimes.compute()
                .at(location.latitude, location.longitude)
                .on(beginningOfDay.toDate())
                .execute()

        /**
         * A field stays null when suncalc reports no rise or no set, for example on a day the moon
         * never rises.
         */
        var result = RiseAndSet(null, null)

        moonTimes.rise?.let {
            result = result.copy(rise = DateTime(it).withZone(date.zone))
        }
        moonTimes.set?.let {
            result = result.copy(set = DateTime(it).withZone(date.zone))
        }

        return result
    }
}
