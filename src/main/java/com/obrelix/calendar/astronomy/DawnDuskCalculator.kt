/*
 * Computes astronomical twilight start and end for a date and location with suncalc and converts
 * both into the date's own zone. Results are memoized per instant, and the memo is cleared
 * whenever the location differs from the previous call's.
 */
package com.obrelix.calendar.astronomy

import com.obrelix.calendar.model.Location
import org.joda.time.DateTime
import org.shredzone.commons.suncalc.SunTimes

object DawnDuskCalculator {

    private val cache = mutableMapOf<Long, Pair<DateTime?, DateTime?>>()
    private var lastLocation: Location? = null

    /**
     * Returns Pair(dawnTime, duskTime).
     */
    fun calculate(localDate: DateTime, location: Location): Pair<DateTime?, DateTime?> {

        // Comparing against the last location decides reuse: a new location drops every cached
        // pair.
        if (location != lastLocation) cache.clear()
        lastLocation = location

        val sunTimes = SunTimes.compute()
                .twilight(SunTimes.Twilight.ASTRONOMICAL)
                .at(location.latitude, location.longitude)
                .on(localDate.toDate())
                .execute()

        // Either time stays null when suncalc finds no twilight crossing.
        val dawn: DateTime? = sunTimes.rise?.let {
            DateTime(it.time).withZone(localDate.zone)
        }

        val dusk: DateTime? = sunTimes.set?.let {
            DateTime(it.time).withZone(localDate.zone)
        }

        // The sun times are computed on every call, but only the first pair stored for a given
        // millis value is kept and returned afterwards.
        if (cache[localDate.millis] == null) {
            cache[localDate.millis] = Pair(dawn, dusk)
        }

        return cache[localDate.millis]!!
    }
}
