/*
 * Checks the no-work days that loadNoWorkDays posts for Jerusalem around lunar month 7 of 2025.
 * They are grouped by Gregorian month and numbered by Gregorian day. Each is titled by its feast
 * and subtitled by its day type, or titled by the type alone when there is no feast.
 */
package com.obrelix.calendar.ui.viewmodel

import com.obrelix.calendar.JERUSALEM
import com.obrelix.calendar.idleUntil
import com.obrelix.calendar.model.DayColor.BLUE
import com.obrelix.calendar.model.DayColor.LIGHT_BLUE
import com.obrelix.calendar.model.DayColor.ORANGE
import com.obrelix.calendar.model.NoWorkDay
import com.obrelix.calendar.repository.LocationRepository
import com.obrelix.calendar.repository.SelectedDateRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoWorkDaysViewModelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun daysAreNumberedByDateAndNamedByFeastThenType() {
        val koin = GlobalContext.get()
        koin.get<LocationRepository>().locations = listOf(JERUSALEM)
        // The selected date is the first day of month 7 at JERUSALEM.
        koin.get<SelectedDateRepository>().selectedDate = DateTime(2025, 9, 22, 0, 0, DateTimeZone.forID("Asia/Jerusalem"))
        val model = koin.get<NoWorkDaysViewModel>()
        model.loadNoWorkDays()
        // The result is posted from background work, so the looper runs until it appears, here for
        // up to two minutes.
        idleUntil(120000) { model.noWorkDays.value != null }
        // Keys are month DateTimes; formatting them as yyyy-MM lets the assertions name the
        // months.
        val months = model.noWorkDays.value!!.mapKeys { it.key.toString("yyyy-MM") }

        fun sabbath(n: Int) = NoWorkDay("$n", "Sabbath", "", BLUE, null, true)
        // Month 6 begins 24 August (sabbaths 31 Aug, 7, 14, 21 Sep), month 7 on 22 September
        // (Trumpets; Atonement 1 Oct; Tabernacles 6-12 Oct, the 6th a sabbath), month 8 on 22 October.
        assertEquals(
            listOf(sabbath(7), sabbath(14), sabbath(21), NoWorkDay("22", "Feast of Trumpets", "New Moon Day", ORANGE, LIGHT_BLUE, true), sabbath(29)),
            months["2025-09"]
        )
        // The working days of Tabernacles, 7 to 12 October, are left out. 22 October opens month
        // 8, whose first sabbath falls seven days later on the 29th.
        assertEquals(
            listOf(
                NoWorkDay("1", "Day of Atonement", "No-work day", LIGHT_BLUE, null, true),
                NoWorkDay("6", "Feast of Tabernacles", "Sabbath", BLUE, LIGHT_BLUE, true),
                sabbath(13), sabbath(20), NoWorkDay("22", "New Moon Day", "", ORANGE, null, true), sabbath(29),
            ),
            months["2025-10"]
        )
    }
}
