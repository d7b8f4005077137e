package com.obrelix.calendar.repository

import com.obrelix.calendar.JERUSALEM
import com.obrelix.calendar.OSLO
import com.obrelix.calendar.model.CalendarDay
import com.obrelix.calendar.model.CalendarMonth
import com.obrelix.calendar.model.CalendarType.GREGORIAN
import com.obrelix.calendar.model.CalendarType.LUNISOLAR
import com.obrelix.calendar.model.DayType
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.model.Lunation
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MonthsRepositoryTest {
    @After
    fun tearDown() = stopKoin()

    private val repo get() = GlobalContext.get().get<MonthsRepository>()

    private fun at(place: Location, y: Int, m: Int, d: Int, h: Int = 0) =
        DateTime(y, m, d, h, 0, DateTimeZone.forID(place.timeZone))

    /** "date hasDawn" of each new moon day in the Gregorian month holding the date. */
    private fun newMoonDays(place: Location, y: Int, m: Int) =
        repo.getNearestMonths(at(place, y, m, 15), place, GREGORIAN).second.days.filterNotNull()
            .filter { it.type == DayType.NEW_MOON_DAY }.map { "${it.dayStart.toLocalDate()} ${it.hasDawn}" }

    /** Index to "TYPE feast name" of every day of the month that is not a plain work day. */
    private fun marked(days: List<CalendarDay>) = days.withIndex()
        .filter { (_, d) -> d.type != DayType.WORK_DAY || d.feastName.isNotEmpty() }
        .associate { (i, d) -> i to "${d.type} ${d.feastName}".trim() }

    private fun lunisolar(y: Int, m: Int, d: Int, h: Int = 0): List<CalendarMonth> =
        repo.getNearestMonths(at(JERUSALEM, y, m, d, h), JERUSALEM, LUNISOLAR).let { listOf(it.first, it.second, it.third) }

    @Test
    fun newMoonDayIsTheConjunctionDayBeforeDawnAndTheNextDayAfter() {
        // Jerusalem: 2024-06-06T12:38Z is 15:38 local, after dawn; 2024-07-05T22:57Z is 01:57 on
        // 6 July, before dawn (about 04:00).
        assertEquals(listOf("2024-06-07 true"), newMoonDays(JERUSALEM, 2024, 6))
        assertEquals(listOf("2024-07-06 true"), newMoonDays(JERUSALEM, 2024, 7))
        // Oslo has no astronomical dawn in June and July, so 04:00 stands in:
        // 2017-06-24T02:31Z is 04:31 local, 2021-07-10T01:17Z is 03:17.
        assertEquals(listOf("2017-06-25 false"), newMoonDays(OSLO, 2017, 6))
        assertEquals(listOf("2021-07-10 false"), newMoonDays(OSLO, 2021, 7))

        // On 6 June 2024 after the conjunction the second month still runs until the new moon day.
        val lunations = { months: List<CalendarMonth> -> months.map { it.days.filterNotNull().first().lunation } }
        assertEquals(listOf(Lunation(1, 2024), Lunation(2, 2024), Lunation(3, 2024)), lunations(lunisolar(2024, 6, 6, 20)))
        assertEquals(listOf(Lunation(2, 2024), Lunation(3, 2024), Lunation(4, 2024)), lunations(lunisolar(2024, 6, 7)))
    }

    @Test
    fun lunisolarMonthsCarrySabbathsAndFeasts() {
        val sabbaths = listOf(7, 21, 28).associateWith { "SABBATH_DAY" }
        // Month 1 of 2024: 9 April (conjunction 21:21 local) to 8 May (next one 06:22 on 8 May, after dawn).
        val first = lunisolar(2024, 4, 20)[1]
        assertEquals(List(6) { null }, first.days.take(6))
        assertEquals(30, first.days.filterNotNull().size)
        assertEquals(at(JERUSALEM, 2024, 4, 9), first.days[6]!!.dayStart)
        val unleavened = (16..19).associateWith { "WORK_DAY Feast of Unleavened Bread" }
        assertEquals(
            sabbaths + unleavened + mapOf(
                0 to "NEW_MOON_DAY", 13 to "NO_WORK_EVENING Passover", 14 to "SABBATH_DAY Feast of Unleavened Bread",
                15 to "WORK_DAY Day of First Fruits", 20 to "NO_WORK_DAY Feast of Unleavened Bread",
            ),
            marked(first.days.filterNotNull())
        )
        // 2023: month 3 runs 20 May to 18 June (30 days), so Weeks is at 57 - 30 = 27 of month 4
        // (19 June to 17 July, 29 days).
        val fourth = lunisolar(2023, 7, 1)[1].days.filterNotNull()
        assertEquals(29, fourth.size)
        assertEquals(sabbaths + mapOf(0 to "NEW_MOON_DAY", 14 to "SABBATH_DAY", 27 to "NO_WORK_DAY Feast of Weeks"), marked(fourth))
        // Month 7 of 2025: 22 September to 21 October.
        val seventh = lunisolar(2025, 10, 1)[1].days.filterNotNull()
        assertEquals(30, seventh.size)
        assertEquals(
            sabbaths + (15..20).associateWith { "WORK_DAY Feast of Tabernacles" } + mapOf(
                0 to "NEW_MOON_DAY Feast of Trumpets", 9 to "NO_WORK_DAY Day of Atonement",
                14 to "SABBATH_DAY Feast of Tabernacles",
            ),
            marked(seventh)
        )
        assertEquals(listOf(8), seventh.withIndex().filter { it.value.noWorkEvening }.map { it.index })
    }

    @Test
    fun gregorianMonthsArePaddedToTheLocalesFirstDayOfWeek() {
        val saved = Locale.getDefault()
        try {
            // September 2024 begins on a Sunday and October on a Tuesday.
            for ((locale, padding) in listOf(Locale.US to listOf(0, 2), Locale.GERMANY to listOf(6, 1))) {
                Locale.setDefault(locale)
                val months = repo.getNearestMonths(at(JERUSALEM, 2024, 9, 15), JERUSALEM, GREGORIAN)
                assertEquals(padding, listOf(months.second, months.third).map { it.days.takeWhile { d -> d == null }.size })
                assertEquals(
                    listOf((1..31).toList(), (1..30).toList(), (1..31).toList()),
                    listOf(months.first, months.second, months.third).map { m -> m.days.filterNotNull().map { it.dayStart.dayOfMonth } }
                )
            }
        } finally {
            Locale.setDefault(saved)
        }
    }
}
