/*
 * Collects the non-working days of Gregorian months within 25 years on either side of the selected
 * date, for the first stored location, and turns them into display items. loadNoWorkDays walks
 * that range three months at a time. At each step it asks the months repository for the three
 * nearest months and keys each month's items by its start time in the location's time zone.
 * toNoWorkDays converts one month's days into labelled, coloured NoWorkDay entries using string
 * resources. The finished map is posted once, when the coroutine ends.
 */
package com.obrelix.calendar.ui.viewmodel

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrelix.calendar.R
import com.obrelix.calendar.model.CalendarDay
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.DayColor
import com.obrelix.calendar.model.DayType
import com.obrelix.calendar.model.NoWorkDay
import com.obrelix.calendar.repository.LocationRepository
import com.obrelix.calendar.repository.MonthsRepository
import com.obrelix.calendar.repository.SelectedDateRepository
import com.obrelix.calendar.util.jodaTimeZone
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class NoWorkDaysViewModel(
    private val calendarRepository: MonthsRepository,
    private val locationRepository: LocationRepository,
    private val selectedDateRepository: SelectedDateRepository,
    private val resources: Resources,
) : ViewModel() {

    companion object {
        private const val YEARS_PADDING = 25
    }

    val noWorkDays = MutableLiveData<Map<DateTime, List<NoWorkDay>>>()

    fun getSelectedDate() = selectedDateRepository.selectedDate

    /**
     * With a padding of 25 years the loop spans 600 months in 200 steps. A caller can join the
     * returned Job to wait until the map is posted.
     */
    fun loadNoWorkDays(): Job = GlobalScope.launch {
        val noWorkDays: MutableMap<DateTime, List<NoWorkDay>> = mutableMapOf()
        val location = locationRepository.locations.first()
        var date = selectedDateRepository.selectedDate.minusYears(YEARS_PADDING)
        val endDate = selectedDateRepository.selectedDate.plusYears(YEARS_PADDING)
        while (date.isBefore(endDate)) {
            val monthsResult = calendarRepository
                .getNearestMonths(date, location, CalendarType.GREGORIAN)
            // If two steps return a month with the same start, the later assignment replaces the
            // earlier one, so each month key appears once.
            noWorkDays[
                    monthsResult.first
                        .start
                        .withZone(location.jodaTimeZone())
            ] = toNoWorkDays(monthsResult.first.days)
            noWorkDays[
                    monthsResult.second
                        .start
                        .withZone(location.jodaTimeZone())
            ] = toNoWorkDays(monthsResult.second.days)
            noWorkDays[
                    monthsResult.third
                        .start
                        .withZone(location.jodaTimeZone())
            ] = toNoWorkDays(monthsResult.third.days)
            date = date.plusMonths(3)
        }
        // postValue is used because this runs on a background coroutine.
        this@NoWorkDaysViewModel.noWorkDays.postValue(noWorkDays)
    }

    /**
     * Null entries and working days are dropped before mapping, so only non-working day types
     * produce items.
     */
    private fun toNoWorkDays(days: List<CalendarDay?>) : List<NoWorkDay> = days.filterNotNull()
        .filterNot { it.type == DayType.WORK_DAY }
        .map {
            val type: String = when(it.type) {
                DayType.NEW_MOON_DAY -> resources.getString(R.string.new_moon_day)
                DayType.SABBATH_DAY -> resources.getString(R.string.sabbath_day)
                // Cannot be reached after the filter, but it keeps the when, used as a value,
                // covering every type without an else branch.
                DayType.WORK_DAY -> resources.getString(R.string.work_day)
                DayType.NO_WORK_DAY -> resources.getString(R.string.no_work_day)
                DayType.NO_WORK_EVENING -> resources.getString(R.string.no_work_evening)
            }
            // The primary color follows the day type. New moon and Sabbath days with a feast name
            // also get light blue as a second color. All other kept types get light blue and no
            // second color.
            val (color, secondaryColor) = when(it.type) {
                DayType.NEW_MOON_DAY -> {
                    if (it.feastName.isNotEmpty()) {
                        Pair(DayColor.ORANGE, DayColor.LIGHT_BLUE)
                    } else {
                        Pair(DayColor.ORANGE, null)
                    }
                }
                DayType.SABBATH_DAY -> {
                    if (it.feastName.isNotEmpty()) {
                        Pair(DayColor.BLUE, DayColor.LIGHT_BLUE)
                    } else {
                        Pair(DayColor.BLUE, null)
                    }
                }
                else -> Pair(DayColor.LIGHT_BLUE, null)
            }
            // The second argument is the feast name when present, otherwise the type label; the
            // third is then the type label, or empty. For the day number, a day at index 5 in a
            // list with three nulls is numbered 5 - 3 + 1 = 3.
            NoWorkDay(
                // Day number, not counting the null entries of the month
                resources.getString(R.string.d, days.indexOf(it) - days.count { day -> day == null } + 1),
                if (it.feastName.isNotEmpty()) it.feastName else type,
                if (it.feastName.isNotEmpty()) type else "",
                color,
                secondaryColor,
                it.hasDawn
            )
        }
}
