/*
 * Checks the Gregorian year pages that YearsViewModel builds around a selected date. Each month's
 * days are numbered from 1 and coloured by their lunisolar type, the selected day's text is WHITE,
 * and only today gets a border.
 */
package com.obrelix.calendar.ui.viewmodel

import com.obrelix.calendar.JERUSALEM
import com.obrelix.calendar.idleUntil
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.DayColor.BLACK
import com.obrelix.calendar.model.DayColor.BLUE
import com.obrelix.calendar.model.DayColor.LIGHT_BLUE
import com.obrelix.calendar.model.DayColor.ORANGE
import com.obrelix.calendar.model.DayColor.WHITE
import com.obrelix.calendar.model.yearpager.Day
import com.obrelix.calendar.repository.LocationRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YearsViewModelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun daysAreNumberedAndColouredWithSelectedDayAndToday() {
        GlobalContext.get().get<LocationRepository>().locations = listOf(JERUSALEM)
        val model = GlobalContext.get().get<YearsViewModel>()
        val zone = DateTimeZone.forID("Asia/Jerusalem")
        // The selected date is set before init, which loads asynchronously; the looper then runs
        // until years is posted.
        model.setSelectedDate(DateTime(2025, 10, 1, 0, 0, zone))
        model.init(CalendarType.GREGORIAN)
        idleUntil { model.years.value != null }

        val year = model.years.value!!.currentYear
        assertEquals(2025, year.number)
        // months is zero-based, so index 9 is October.
        val october = year.months[9].days.filterNotNull()
        assertEquals((1..31).toList(), october.map { it.number })
        // 1 Oct: Atonement (selected); 2: plain; 6: sabbath in Tabernacles; 7: Tabernacles; 22: new moon.
        assertEquals(
            listOf(Day(1, WHITE, LIGHT_BLUE, null), Day(2, BLACK, null, null), Day(6, BLUE, null, null),
                Day(7, LIGHT_BLUE, null, null), Day(22, ORANGE, null, null)),
            listOf(1, 2, 6, 7, 22).map { october[it - 1] }
        )

        // Today, not selected, is the one day with a border, in its own text colour.
        val today = DateTime.now(zone)
        // Selecting yesterday keeps today from also being the selected day, whose text would turn
        // WHITE.
        model.setSelectedDate(today.minusDays(1).withTimeAtStartOfDay())
        // Clearing years first makes the wait below end only on the newly built pages, not on the
        // ones already posted.
        model.years.value = null
        model.init(CalendarType.GREGORIAN)
        idleUntil { model.years.value != null }
        val model3 = model.years.value!!
        val bordered = listOf(model3.previousYear, model3.currentYear, model3.nextYear)
            .flatMap { it.months }.flatMap { it.days }.filterNotNull().filter { it.borderColor != null }
        // The three years are flattened and their padding nulls dropped, so the count covers every
        // real day on the pages.
        assertEquals(1, bordered.size)
        assertEquals(today.dayOfMonth, bordered[0].number)
        assertEquals(bordered[0].textColor, bordered[0].borderColor)
        // Not WHITE, since WHITE marks the selected day.
        assertNotEquals(WHITE, bordered[0].textColor)
        assertEquals(null, bordered[0].circleColor)
    }
}
