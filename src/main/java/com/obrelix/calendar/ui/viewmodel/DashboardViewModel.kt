/*
 * Turns calendar data from the repositories into a three-month pager model for a dashboard screen,
 * driven by the selected date, the calendar type and the most recent location. Every selection
 * method writes its state, either through to the shared repositories or into `calendarType`, and
 * then calls `refreshCalendarModel`. That method rebuilds `MonthPagerModel` on a background
 * coroutine and posts it to LiveData. `calendarDay` and the month-stepping methods read back from
 * the last posted model, so they depend on at least one refresh having finished.
 */
package com.obrelix.calendar.ui.viewmodel

import android.content.Context
import android.content.res.Resources

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow

import com.google.android.libraries.places.api.model.Place
import com.obrelix.calendar.R
import com.obrelix.calendar.model.CalendarDay
import com.obrelix.calendar.model.CalendarMonths
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.DayCell
import com.obrelix.calendar.model.DayColor
import com.obrelix.calendar.model.DayType
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.repository.LocationRepository
import com.obrelix.calendar.repository.MonthsRepository
import com.obrelix.calendar.repository.SelectedDateRepository
import com.obrelix.calendar.repository.TimeZonesRepository
import com.obrelix.calendar.util.beginningOfDay
import com.obrelix.calendar.util.jodaTimeZone
import com.obrelix.calendar.util.LocationFactory
import com.obrelix.calendar.util.Ordinals

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

import org.joda.time.DateTime

class DashboardViewModel(
    private val locationRepository: LocationRepository,
    private val calendarRepository: MonthsRepository,
    private val selectedDateRepository: SelectedDateRepository,
    private val timeZonesRepository: TimeZonesRepository,
    private val resources: Resources,
    private val context: Context
) : ViewModel() {

    /**
     * Holds the months around the selected date with their display cells; `title` is built from
     * the second month, which holds the selected day.
     */
    data class MonthPagerModel(
        val months: CalendarMonths,
        val title: String,
        val firstMonth: List<DayCell?>,
        val secondMonth: List<DayCell?>,
        val thirdMonth: List<DayCell?>
    )

    /**
     * Keeps the last refresh job so that a new refresh can cancel it first.
     */
    private var refreshCalendarJob: Job? = null

    val monthPagerModel = MutableLiveData<MonthPagerModel>()
    val selectedNewPlace = MutableLiveData<Boolean>()

    /**
     * Starts as true and is cleared only when the first pager model is posted.
     */
    val showProgressIndicator = MutableLiveData<Boolean>().apply { value = true }

    /**
     * The most recently selected location, since `selectLocation` always inserts at index 0; this
     * throws if the repository list is empty.
     */
    val location: Location
        get() = locationRepository.locations.first()

    val locations: List<Location>
        get() = locationRepository.locations

    var calendarType = CalendarType.GREGORIAN
    var selectedDate: DateTime
        get() = selectedDateRepository.selectedDate
        /**
         * Writes go through to `SelectedDateRepository`, so the date is held there rather than in
         * this view model.
         */
        private set(value) {
            selectedDateRepository.selectedDate = value
        }


    fun init(calendarType: CalendarType) {
        this.calendarType = calendarType
    }

    /**
     * Toggles between the two calendar types and rebuilds the model around the same selected date.
     */
    fun changeCalendarType() {
        calendarType = when (calendarType) {
            CalendarType.GREGORIAN -> CalendarType.LUNISOLAR
            CalendarType.LUNISOLAR -> CalendarType.GREGORIAN
        }
        refreshCalendarModel()
    }

    fun selectDate(date: DateTime) {
        selectedDate = date
        refreshCalendarModel()
    }

    fun selectPlace(place: Place, lookupCity: Boolean) {
        selectLocation(LocationFactory.fromPlace(place, timeZonesRepository, context, lookupCity))
    }

    /**
     * Moves the location to the front, removing any entry that is equal or has the same name, and
     * keeps at most five. For example, a new name added to a full list of five gives six entries,
     * and the oldest is dropped. This does not refresh the calendar.
     */
    fun selectLocation(newLocation: Location) {
        val newLocations = locationRepository.locations.toMutableList()
        newLocations.removeAll { it == newLocation || it.name == newLocation.name }
        newLocations.add(0, newLocation)
        while (newLocations.size > 5) {
            newLocations.removeLast()
        }
        locationRepository.locations = newLocations
    }

    fun selectToday() {
        // Today is taken in the location's own time zone and cut to the start of the day.
        val date = DateTime.now(location.jodaTimeZone()).beginningOfDay()
        selectedDate = date
        refreshCalendarModel()
    }

    fun selectPreviousMonth() {
        // The first month's start becomes the selected date; this throws if no pager model has
        // been posted yet.
        selectedDate = monthPagerModel.value!!.months.first.start
        // When stepping lands on the month that contains today, today is selected instead of the
        // month's first day.
        if (isCurrentMonthSelected()) {
            selectToday()
        }
        refreshCalendarModel()
    }

    fun selectNextMonth() {
        selectedDate = monthPagerModel.value!!.months.third.start
        if (isCurrentMonthSelected()) {
            selectToday()
        }
        refreshCalendarModel()
    }

    /**
     * Emits the selected day of the middle month each time a model is posted, and skips models
     * with no selected day.
     */
    val calendarDay: Flow<CalendarDay> get() =
        monthPagerModel.asFlow()
            .mapNotNull {
                it?.months?.second?.days?.firstOrNull { day -> day?.isSelected == true }
            }

    private fun isCurrentMonthSelected(): Boolean {
        // Gregorian months are compared by year and month in the location's time zone.
        return if (calendarType == CalendarType.GREGORIAN) {
            val selectedDateInTimeZone = selectedDate.withZone(location.jodaTimeZone())
            val now = DateTime.now().withZone(location.jodaTimeZone())
            selectedDateInTimeZone.year == now.year && selectedDateInTimeZone.monthOfYear == now.monthOfYear
        } else {
            // Lunisolar month boundaries come from the repository, and today counts as current
            // when its start lies in the range [second.start, third.start).
            val months = calendarRepository.getNearestMonths(
                date = selectedDate,
                location = locations.first(),
                calendarType = calendarType
            )
            val todayDate = DateTime.now().withZone(locations.first().jodaTimeZone()).beginningOfDay()
            todayDate.millis >= months.second.start.millis && todayDate.millis < months.third.start.millis
        }
    }

    fun refreshCalendarModel() {
        refreshCalendarJob?.cancel()
        // Runs off the main thread, so results are published with postValue rather than by setting
        // the value.
        refreshCalendarJob = GlobalScope.launch {
            val calendarMonths = calendarRepository.getNearestMonths(
                date = selectedDate,
                location = locations.first(),
                calendarType = calendarType
            )

            val pagerModel = toMonthPagerModel(calendarMonths, calendarType)

            // A null value means this is the first model, so the loading indicator is hidden only
            // once.
            if (monthPagerModel.value == null) {
                showProgressIndicator.postValue(false)
            }
            monthPagerModel.postValue(pagerModel)
        }
    }

    private fun toMonthPagerModel(months: CalendarMonths, calendarType: CalendarType): MonthPagerModel {
        val title = when (calendarType) {
            CalendarType.GREGORIAN -> {
                // Formats the middle month's start in the months' time zone as the full month name
                // and year, upper-cased.
                SimpleDateFormat("MMMM y", Locale.getDefault())
                    .format(months.second.start.withZone(months.timeZone).toLocalDateTime().toDate())
                    .toUpperCase(Locale.ROOT)
            }
            CalendarType.LUNISOLAR -> {
                // Uses the first real day of the middle month for the lunation number and year;
                // this throws if that month has no non-null days.
                val day = months.second.days.filterNotNull().first()
                resources.getString(
                    R.string.s_lunation_d,
                    Ordinals.getMonthOrdinal(day.lunation.number, resources),
                    day.lunation.year
                ).toUpperCase(Locale.ROOT)
            }
        }

        return MonthPagerModel(
            months = months,
            title = title,
            firstMonth = months.first.days.toDayCells(),
            secondMonth = months.second.days.toDayCells(),
            thirdMonth = months.third.days.toDayCells(),
        )
    }

    /**
     * Maps each day to a display cell, keeping null placeholders as null cells so that grid
     * positions are preserved.
     */
    private fun List<CalendarDay?>.toDayCells(): List<DayCell?> {
        // Leading empty cells shift the numbering so the first real day is 1
        val first = filter { it == null }.size - 1
        return mapIndexed { index, calendarDay ->
            if (calendarDay == null) {
                null
            } else {
                // With three null cells before the first day, `first` is 2, so the day at index 3
                // gets the label 1.
                val label = resources.getString(R.string.d, index - first)
                val type = calendarDay.type
                val hasFeast = calendarDay.feastName.isNotEmpty()
                // Each branch picks a triple of text colour, top bar colour and bottom bar colour;
                // a feast adds a light-blue bottom bar, and also a top bar on new-moon and sabbath
                // days.
                val (textColor, topBarColor, bottomBarColor) = when (type) {
                    DayType.NEW_MOON_DAY -> {
                        if (hasFeast) {
                            Triple(DayColor.ORANGE, DayColor.ORANGE, DayColor.LIGHT_BLUE)
                        } else {
                            Triple(DayColor.ORANGE, null, DayColor.ORANGE)
                        }
                    }
                    DayType.SABBATH_DAY -> {
                        if (hasFeast) {
                            Triple(DayColor.BLUE, DayColor.BLUE, DayColor.LIGHT_BLUE)
                        } else {
                            Triple(DayColor.BLUE, null, DayColor.BLUE)
                        }
                    }
                    else -> {
                        if (hasFeast) {
                            Triple(DayColor.LIGHT_BLUE, null, DayColor.LIGHT_BLUE)
                        } else {
                            Triple(DayColor.BLACK, null, null)
                        }
                    }
                }
                // A selected day has white text on a circle filled with its category colour, and
                // today gets a border circle in that colour.
                DayCell(
                    text = label,
                    textColor = if (calendarDay.isSelected) DayColor.WHITE else textColor,
                    circleFillColor = if (calendarDay.isSelected) textColor else null,
                    circleBorderColor = if (calendarDay.isToday) textColor else null,
                    topBarColor = topBarColor,
                    bottomBarColor = bottomBarColor,
                    hasDawn = calendarDay.hasDawn,
                    workDay = calendarDay.type == DayType.WORK_DAY,
                    calendarDay = calendarDay,
                )
            }
        }
    }
}
