/*
 * Builds the data for a year pager: for a chosen year it makes Year objects for that year and its
 * two neighbours and posts them through LiveData. Gregorian years come from MonthsRepository month
 * triples at four dates three months apart; lunisolar years turn each lunar conjunction of the
 * year into one month. Each month's days become colored Day cells, and the selected date is
 * highlighted. init must run before reload, because reload reads the lateinit calendarType. Every
 * date conversion uses the time zone of the first stored location.
 */
package com.obrelix.calendar.ui.viewmodel

import android.content.res.Resources

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrelix.calendar.R
import com.obrelix.calendar.model.CalendarDay
import com.obrelix.calendar.model.CalendarMonth
import com.obrelix.calendar.model.CalendarMonths
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.DayColor
import com.obrelix.calendar.model.DayType
import com.obrelix.calendar.model.LunarConjunction
import com.obrelix.calendar.model.yearpager.Day
import com.obrelix.calendar.model.yearpager.Month
import com.obrelix.calendar.model.yearpager.Year
import com.obrelix.calendar.model.yearpager.YearPagerModel
import com.obrelix.calendar.repository.LocationRepository
import com.obrelix.calendar.repository.LunarConjunctionsRepository
import com.obrelix.calendar.repository.MonthsRepository
import com.obrelix.calendar.repository.SelectedDateRepository
import com.obrelix.calendar.util.beginningOfDay
import com.obrelix.calendar.util.jodaTimeZone

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class YearsViewModel(
    private val calendarRepository: MonthsRepository,
    private val selectedDateRepository: SelectedDateRepository,
    private val locationRepository: LocationRepository,
    private val conjunctionsRepository: LunarConjunctionsRepository,
    private val resources: Resources
): ViewModel() {
    /**
     * Holds the previous, current and next year; it is filled from a background coroutine, so
     * postValue is used rather than setValue.
     */
    val years = MutableLiveData<YearPagerModel>()
    /**
     * Reading this before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var calendarType: CalendarType

    fun getSelectedDate(): DateTime {
        return selectedDateRepository.selectedDate
    }

    fun setSelectedDate(value: DateTime) {
        selectedDateRepository.selectedDate = value
    }

    fun init(calendarType: CalendarType) {
        this.calendarType = calendarType

        // The selected date is moved to the location's zone before its year is read, so a date
        // near midnight counts in the year as seen at that location.
        val now = getSelectedDate().withZone(locationRepository.locations.first().jodaTimeZone())

        when (calendarType) {
            CalendarType.GREGORIAN -> {
                reload(now.year)
            }
            CalendarType.LUNISOLAR -> {
                reload(getLunisolarYear(now))
            }
        }
    }

    fun selectToday() {
        // Start of today in the location's zone, so the stored selection is a day start like the
        // dayStart values compared in toYearDays.
        val today = DateTime.now(locationRepository.locations.first().jodaTimeZone()).beginningOfDay()
        setSelectedDate(today)
    }

    fun reload(yearNumber: Int) {
        // The coroutine runs in GlobalScope, so it is not tied to this ViewModel's lifecycle and
        // keeps running after the ViewModel is cleared.
        GlobalScope.launch {
            val model: YearPagerModel = when (calendarType) {
                CalendarType.GREGORIAN -> {
                    YearPagerModel(
                        getGregorianYear(yearNumber - 1),
                        getGregorianYear(yearNumber),
                        getGregorianYear(yearNumber + 1)
                    )
                }
                CalendarType.LUNISOLAR -> {
                    YearPagerModel(
                        getLunisolarYear(yearNumber - 1),
                        getLunisolarYear(yearNumber),
                        getLunisolarYear(yearNumber + 1)
                    )
                }
            }
            years.postValue(model)
        }

    }

    private fun getGregorianYear(number: Int): Year {
        // Anchors the year at 1 February in the location's zone.
        val date = DateTime.now()
            .withZone(locationRepository.locations.first().jodaTimeZone())
            .withYear(number)
            .withMonthOfYear(2)
            .withDayOfMonth(1)
            .withTimeAtStartOfDay()

        // The four anchors are 1 Feb, 1 May, 1 Aug and 1 Nov. Each gives three months through
        // toYearMonths, so the year gets twelve months in order.
        val firstQuarterDate = date.plusMonths(3)
        val secondQuarterDate = firstQuarterDate.plusMonths(3)
        val thirdQuarterDate = secondQuarterDate.plusMonths(3)

        val months1 = calendarRepository.getNearestMonths(
            date,
            locationRepository.locations.first(),
            CalendarType.GREGORIAN
        )

        val months2 = calendarRepository.getNearestMonths(
            firstQuarterDate,
            locationRepository.locations.first(),
            CalendarType.GREGORIAN
        )

        val months3 = calendarRepository.getNearestMonths(
            secondQuarterDate,
            locationRepository.locations.first(),
            CalendarType.GREGORIAN
        )

        val months4 = calendarRepository.getNearestMonths(
            thirdQuarterDate,
            locationRepository.locations.first(),
            CalendarType.GREGORIAN
        )


        val months = arrayListOf<Month>()
        months.addAll(months1.toYearMonths(CalendarType.GREGORIAN))
        months.addAll(months2.toYearMonths(CalendarType.GREGORIAN))
        months.addAll(months3.toYearMonths(CalendarType.GREGORIAN))
        months.addAll(months4.toYearMonths(CalendarType.GREGORIAN))

        return Year(number, months)
    }

    /**
     * One month for each conjunction whose lunation falls in this year, so the count follows the
     * data (for example 12 or 13). If no conjunctions match, the list is empty.
     */
    private fun getLunisolarYear(number: Int): Year {
        return Year(
            number,
            conjunctionsRepository.conjunctions.filter { it.lunation.year == number }
                .map { getYearMonth(it) }
        )
    }

    private fun getYearMonth(conjunction: LunarConjunction): Month {
        val date = conjunction.date.withZone(locationRepository.locations.first().jodaTimeZone()).beginningOfDay()

        // Moving two weeks past the conjunction puts the date inside the month that the
        // conjunction starts. Only the second of the three returned months is kept.
        return calendarRepository.getNearestMonths(
            date.plusWeeks(2),
            locationRepository.locations.first(),
            CalendarType.LUNISOLAR
        ).second.toYearMonth(CalendarType.LUNISOLAR)
    }

    private fun CalendarMonths.toYearMonths(calendarType: CalendarType): List<Month> {
        return listOf(
            this.first.toYearMonth(calendarType),
            this.second.toYearMonth(calendarType),
            this.third.toYearMonth(calendarType)
        )
    }

    private fun CalendarMonth.toYearMonth(calendarType: CalendarType): Month {
        return Month(
            when (calendarType) {
                CalendarType.GREGORIAN -> {
                    // The short month name of the month start, in the location's zone and the
                    // default locale.
                    DateTimeFormat.forPattern("MMM").print(this.start.withZone(locationRepository.locations.first().jodaTimeZone()))
                }
                CalendarType.LUNISOLAR -> {
                    // Labels the month with the lunation number of its first non-null day. This
                    // throws NoSuchElementException if every day is null.
                    resources.getString(R.string.d, this.days.filterNotNull().first().lunation.number)
                }
            },
            this.days.toYearDays(),
            this.start
        )
    }

    private fun List<CalendarDay?>.toYearDays(): List<Day?> {
        // Number of empty cells in the month grid
        val count = this.filter { it == null }.size

        return this.mapIndexed { index, it ->
            if (it == null) {
                null
            } else {
                // When all empty cells come before the days, numbering starts at the first real
                // day: with 3 empty cells, index 3 becomes day 1.
                val number = index - count + 1

                // A new moon day wins over a sabbath, and a sabbath wins over a feast name. All
                // other days are black.
                val color = when (it.type) {
                    DayType.NEW_MOON_DAY -> DayColor.ORANGE
                    DayType.SABBATH_DAY -> DayColor.BLUE
                    else -> if (it.feastName.isNotEmpty()) DayColor.LIGHT_BLUE else DayColor.BLACK
                }

                // isEqual compares instants. The selected day gets WHITE first and its type color
                // second. Other days pass their own color, and only today repeats it in the last
                // argument.
                if (it.dayStart.isEqual(getSelectedDate())) {
                    Day(number, DayColor.WHITE, color, null)
                } else {
                    Day(number, color, null, if (it.isToday) color else null)
                }
            }
        }
    }

    private fun getLunisolarYear(date: DateTime): Int {
        // A date's lunisolar year is the lunation year of the conjunction before it.
        return conjunctionsRepository.getPreviousConjunction(date).lunation.year
    }
}
