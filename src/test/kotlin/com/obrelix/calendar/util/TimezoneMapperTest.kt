/*
 * Checks that latLngToTimezoneString gives named zones for three cities and, in open sea, an ID
 * that DateTimeZone.forID can parse.
 */
package com.obrelix.calendar.util

import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class TimezoneMapperTest {
    @Test
    fun placesGetTheirZoneAndTheOpenSeaAnOffsetJodaAccepts() {
        assertEquals("Asia/Jerusalem", TimezoneMapper.latLngToTimezoneString(31.7683, 35.2137))
        assertEquals("Europe/Oslo", TimezoneMapper.latLngToTimezoneString(59.9139, 10.7522))
        assertEquals("America/New_York", TimezoneMapper.latLngToTimezoneString(40.7128, -74.0060))
        // Mid-Pacific, 140°W: nine hours behind UTC.
        val sea = TimezoneMapper.latLngToTimezoneString(0.0, -140.0)
        // At 15 degrees an hour, 140°W is about 9.3 hours; the expected offset at the epoch is
        // -32,400,000 ms.
        assertEquals(-9 * 3600 * 1000, DateTimeZone.forID(sea).getOffset(0L))
    }
}
