package com.obrelix.calendar.util

import net.iakovlev.timeshape.TimeZoneEngine
import org.joda.time.DateTimeZone
import kotlin.math.roundToInt

object TimezoneMapper {

    /**
     * Built once, on the first lookup, as building reads the whole zone map (a few seconds).
     */
    private val engine: TimeZoneEngine by lazy { TimeZoneEngine.initialize() }

    /**
     * Returns the IANA zone id of the coordinates, looked up offline. Open sea, where no zone is
     * mapped, gets the nautical zone of the longitude, one hour per 15 degrees, such as "+03:00".
     */
    fun latLngToTimezoneString(latitude: Double, longitude: Double): String {
        return engine.query(latitude, longitude)
                .map { it.id }
                .orElseGet { DateTimeZone.forOffsetHours((longitude / 15).roundToInt()).id }
    }
}
