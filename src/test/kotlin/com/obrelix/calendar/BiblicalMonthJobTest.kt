/*
 * Checks the lunisolar month that contains 1 October 2025 in Jerusalem. The month is taken from
 * the MonthsRepository in Koin's global context and passed to BiblicalMonthFactory. The test then
 * asserts the lunation, the first day, the length, and every day whose type or feast name is not
 * that of an ordinary work day.
 */
package com.obrelix.calendar

import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.GregorianDay
import com.obrelix.calendar.model.Lunation
import com.obrelix.calendar.repository.MonthsRepository
import com.obrelix.calendar.util.BiblicalMonthFactory
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Job 17: a lunisolar month's days typed by new moon, sabbaths and feasts, anchored to its first day. */
@RunWith(RobolectricTestRunner::class)
class BiblicalMonthJobTest {
    /**
     * Stops Koin after each test, so the next test's app launch can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun seventhMonthOf2025InJerusalem() {
        // Conjunction 2025-09-21T19:54Z is 22:54 in Jerusalem, after dawn: the month begins on
        // 22 September; the next one (2025-10-21T12:25Z, 15:25) begins on 22 October: 30 days.
        val date = DateTime(2025, 10, 1, 0, 0, DateTimeZone.forID("Asia/Jerusalem"))
        // Takes the second of the returned pair. Its leading nulls are skipped, so first() is a
        // real day whose month is read.
        val month = GlobalContext.get().get<MonthsRepository>()
            .getNearestMonths(date, JERUSALEM, CalendarType.LUNISOLAR).second.days.filterNotNull().first().month

        val biblical = BiblicalMonthFactory.create(month, "Asia/Jerusalem")

        assertEquals(Lunation(7, 2025), biblical.lunation)
        assertEquals(GregorianDay(22, 9, 2025), biblical.firstDay)
        assertEquals(30, biblical.days.size)
        // Keys are zero-based indices from 22 September. Index 9 is 1 October, the tenth day,
        // which is why the Day of Atonement sits at 9.
        val marked = biblical.days.withIndex()
            .filter { (_, d) -> d.type.name != "WORK_DAY" || d.feastName.isNotEmpty() }
            .associate { (i, d) -> i to "${d.type} ${d.feastName}".trim() }
        // Indices 15 to 20 are days 16 to 21, the work days of Tabernacles. Index 14, day 15, is a
        // sabbath and is listed on its own.
        val tabernacles = (15..20).associateWith { "WORK_DAY Feast of Tabernacles" }
        assertEquals(
            mapOf(
                0 to "NEW_MOON_DAY Feast of Trumpets",
                7 to "SABBATH_DAY",
                9 to "NO_WORK_DAY Day of Atonement",
                14 to "SABBATH_DAY Feast of Tabernacles",
                21 to "SABBATH_DAY",
                28 to "SABBATH_DAY",
            ) + tabernacles,
            marked
        )
    }
}
