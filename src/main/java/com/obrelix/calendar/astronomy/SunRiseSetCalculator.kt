/*
 * Computes sunrise and sunset for a location's local day. Suncalc searches from the start of that
 * day in the location's zone, and both results are returned in the caller's zone.
 */
package com.obrelix.calendar.astronomy

import com.obrelix.calendar.model.Location
import com.obrelix.calendar.util.beginningOfDay
import com.obrelix.calendar.util.jodaTimeZone
import org.joda.time.DateTime
import org.shredzone.commons.suncalc.SunTimes

object SunRiseSetCalculator {

    /**
     * Returns Pair(sunrise, sunset).
     */
    fun calculate(date: DateTime, location: Location): Pair<DateTime, DateTime> {
        val dateInLocalZone = date.withZone(location.jodaTimeZone())

        // No twilight is set here, so suncalc uses its default visual sunrise horizon.
        val sunTimes = SunTimes.compute()
                .at(location.latitude, location.longitude)
                .on(dateInLocalZone.beginningOfDay().toDate())
                .execute()

        val sunrise = DateTime(sunTimes.rise).withZone(date.zone)
        val sunset = DateTime(sunTimes.set).withZone(date.zone)

        return Pair(sunrise, sunset)
    }
}
