/*
 * Checks that a LunarConjunction parsed by a plain Gson keeps the UTC instant its date string
 * names, whatever the default zone is.
 */
package com.obrelix.calendar.util

import com.google.gson.Gson
import com.obrelix.calendar.model.LunarConjunction
import com.obrelix.calendar.model.Lunation
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class DateTimeDeserializerTest {
    @Test
    fun conjunctionDateIsReadAsItsUtcInstant() {
        val saved = DateTimeZone.getDefault()
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Tokyo")) // so UTC can't come from the machine
        val conjunction = try {
            Gson().fromJson(
                """{"date":"2024-01-11T11:57Z","lunation":{"number":11,"year":2023}}""", LunarConjunction::class.java
            )
        } finally {
            // Restored in finally so later tests don't run in Tokyo, even if parsing throws.
            DateTimeZone.setDefault(saved)
        }
        assertEquals(DateTime(2024, 1, 11, 11, 57, DateTimeZone.UTC), conjunction.date)
        // 2024-01-11T11:57Z is 1,704,974,220 seconds after the epoch; this checks the instant
        // itself, apart from the zone.
        assertEquals(1704974220000L, conjunction.date.millis)
        assertEquals(Lunation(11, 2023), conjunction.lunation)
    }
}
