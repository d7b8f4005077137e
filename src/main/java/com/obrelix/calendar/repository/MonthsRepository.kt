/*
 * Builds three months of calendar-grid data around a chosen date, either as lunisolar months or as
 * Gregorian months filled with lunisolar days. Lunar conjunctions near the date are paired with
 * the local dawn of their day to fix each new moon day. Consecutive new moon days bound lunisolar
 * months with weekly sabbaths, and fixed feasts are attached by month number. The months are then
 * either sliced to the selected month and its neighbours or cut along Gregorian month boundaries,
 * and getCalendarDays turns each one into day cells. Everything runs through getNearestMonths, and
 * the private steps depend on the order in which it calls them.
 */
package com.obrelix.calendar.repository

import android.content.res.Resources
import com.obrelix.calendar.R
import com.obrelix.calendar.astronomy.DawnDuskCalculator
import com.obrelix.calendar.model.CalendarDay
import com.obrelix.calendar.model.CalendarMonth
import com.obrelix.calendar.model.CalendarMonths
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.DayType
import com.obrelix.calendar.model.Feast
import com.obrelix.calendar.model.FeastType
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.model.LunarConjunction
import com.obrelix.calendar.model.Lunation
import com.obrelix.calendar.model.LunisolarMonth
import com.obrelix.calendar.util.beginningOfDay
import com.obrelix.calendar.util.jodaTimeZone
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days

class MonthsRepository(
    private val conjunctionsRepository: LunarConjunctionsRepository,
    private val resources: Resources
) {

    /**
     * Only one thread at a time runs this method on a given instance.
     */
    @Synchronized
    fun getNearestMonths(date: DateTime, location: Location, calendarType: CalendarType): CalendarMonths {
        val lunarConjunctions = conjunctionsRepository.getNearestConjunctions(date)

        // Dawn is computed for the local calendar day of each conjunction, from that day's start
        // in the location's time zone. The calculator's first value may be null, which
        // getNewMoonDays handles.
        val conjunctionsDawnTimes = lunarConjunctions.conjunctions.map { conjunction ->
            val conjunctionDate = conjunction.date.withZone(location.jodaTimeZone())
            val conjunctionDayStart = conjunctionDate.beginningOfDay()

            ConjunctionDawn(conjunction, DawnDuskCalculator.calculate(conjunctionDayStart, location).first)
        }

        val newMoonDays = getNewMoonDays(conjunctionsDawnTimes, location)

        val lunisolarMonths = addFeasts(getLunisolarMonths(newMoonDays))

        // Midnight of the current local day. getCalendarDays marks today by exact millisecond
        // equality with a day start, so this must stay a beginning of day.
        val today = DateTime.now().withZone(location.jodaTimeZone()).beginningOfDay()

        // Only the Gregorian path zones the selected date, because it reads month and day fields
        // from it. The lunisolar path compares milliseconds only, which zoning does not change.
        return when (calendarType) {
            CalendarType.LUNISOLAR -> getLunisolarMonths(lunisolarMonths, date, location.jodaTimeZone(), today)
            CalendarType.GREGORIAN ->
                getGregorianMonths(lunisolarMonths, date.withZone(location.jodaTimeZone()), location.jodaTimeZone(), today)
        }
    }

    /**
     * A conjunction at or after dawn of its local day moves the new moon day to the next day, and
     * one before dawn keeps the same day. Without a computed dawn, 04:00 local time on the
     * conjunction date is used as dawn and hasDawn becomes false. Example: a conjunction at 05:10
     * with dawn at 05:00 gives the following midnight.
     */
    private fun getNewMoonDays(conjunctionDawnTimes: List<ConjunctionDawn>, location: Location): List<NewMoonDay> {
        return conjunctionDawnTimes.map {
            val conjunction = it.conjunction
            var dawn = it.time
            if (dawn == null) {
                dawn = conjunction.date.withZone(location.jodaTimeZone()).withTime(4, 0, 0, 0)
            }

            NewMoonDay(
                conjunction.date
                    .withZone(location.jodaTimeZone())
                    .beginningOfDay()
                    .plusDays(if (conjunction.date.millis >= dawn!!.millis) 1 else 0),
                conjunction.lunation,
                it.time != null
            )
        }
    }

    /**
     * Each new moon day except the last opens a month that runs up to the next one, so n days give
     * n-1 months and at least two are needed. Sabbath indexes are multiples of 7 inside the month:
     * a 29- or 30-day month gets 7, 14, 21 and 28, because index 35 already lies in the next
     * month.
     */
    private fun getLunisolarMonths(newMoonDays: List<NewMoonDay>): List<LunisolarMonth> {
        val to = newMoonDays.size - 1
        // subList leaves out the last element, so index + 1 below always exists.
        return newMoonDays.subList(0, to).withIndex().map { (index, newMoonDay) ->
            val dayStart = newMoonDay.dayStart
            val nextDayStart = newMoonDays[index + 1].dayStart
            val sabbaths = mutableListOf<Int>()
            var sabbath = 7
            while (dayStart.plusDays(sabbath).isBefore(nextDayStart)) {
                sabbaths.add(sabbath)
                sabbath += 7
            }

            LunisolarMonth(
                lunation = newMoonDay.lunation,
                firstDay = newMoonDay.dayStart,
                sabbaths = sabbaths,
                feasts = listOf(),
                numberOfDays = Days.daysBetween(dayStart, nextDayStart).days,
                hasDawn = newMoonDay.hasDawn
            )
        }
    }

    /**
     * Each feast list is written in ascending day-index order, which getCalendarDays needs because
     * it consumes feasts from the front. Indexes are zero-based: index 0 is the new moon day.
     */
    private fun addFeasts(months: List<LunisolarMonth>): List<LunisolarMonth> {
        return months.map { month ->
            val feasts = when (month.lunation.number) {
                1 -> {
                    // Passover on 14th
                    listOf(
                        Feast(13, FeastType.NO_WORK_EVENING, resources.getString(R.string.passover)),
                        Feast(14, FeastType.WORK_DAY, resources.getString(R.string.feast_of_unleavened_bread)),
                        Feast(15, FeastType.WORK_DAY, resources.getString(R.string.day_of_first_fruits)),
                        Feast(16, FeastType.WORK_DAY, resources.getString(R.string.feast_of_unleavened_bread)),
                        Feast(17, FeastType.WORK_DAY, resources.getString(R.string.feast_of_unleavened_bread)),
                        Feast(18, FeastType.WORK_DAY, resources.getString(R.string.feast_of_unleavened_bread)),
                        Feast(19, FeastType.WORK_DAY, resources.getString(R.string.feast_of_unleavened_bread)),
                        Feast(20, FeastType.NO_WORK_DAY, resources.getString(R.string.feast_of_unleavened_bread)),
                    )
                }
                4 -> {
                    // Pentecost
                    val sivan = months.find { it.lunation.number == 3 }?.numberOfDays
                    if (sivan != null) {
                        // Day index depends on the length of the third month
                        val pentecostDayIndex = 57 - sivan
                        listOf(Feast(pentecostDayIndex, FeastType.NO_WORK_DAY, resources.getString(R.string.feast_of_weeks)))
                    } else {
                        listOf()
                    }
                }
                // Index 0 is also the new moon day, so getCalendarDays shows it as NEW_MOON_DAY
                // while still carrying the feast name.
                7 -> {
                    listOf(
                        Feast(0, FeastType.WORK_DAY, resources.getString(R.string.feast_of_trumpets)),
                        Feast(9, FeastType.NO_WORK_DAY, resources.getString(R.string.day_of_atonement)),
                        Feast(14, FeastType.WORK_DAY, resources.getString(R.string.feast_of_tabernacles)),
                        Feast(15, FeastType.WORK_DAY, resources.getString(R.string.feast_of_tabernacles)),
                        Feast(16, FeastType.WORK_DAY, resources.getString(R.string.feast_of_tabernacles)),
                        Feast(17, FeastType.WORK_DAY, resources.getString(R.string.feast_of_tabernacles)),
                        Feast(18, FeastType.WORK_DAY, resources.getString(R.string.feast_of_tabernacles)),
                        Feast(19, FeastType.WORK_DAY, resources.getString(R.string.feast_of_tabernacles)),
                        Feast(20, FeastType.WORK_DAY, resources.getString(R.string.feast_of_tabernacles)),
                    )
                }
                else -> {
                    listOf()
                }
            }

            // copy keeps the sabbaths, length and first day computed by getLunisolarMonths.
            month.copy(feasts = feasts)
        }
    }

    /**
     * Picks the month containing the selected date and a three-month window shifted inward at the
     * list ends. With five months, index 0 gives 0..2, index 4 gives 2..4 and index 2 gives 1..3.
     * The date must fall inside some month and the list must hold at least three months, or this
     * throws.
     */
    private fun getLunisolarMonths(
        lunisolarMonths: List<LunisolarMonth>,
        selectedDate: DateTime,
        timeZone: DateTimeZone,
        today: DateTime,
    ): CalendarMonths {
        val (index, _) = findLunisolarMonth(selectedDate, lunisolarMonths)!!

        val monthRange = when (index) {
            0 -> index..index + 2
            lunisolarMonths.size - 1 -> index - 2..index
            else -> index - 1..index + 1
        }

        return getMonthsForLunisolarCalendar(lunisolarMonths.slice(monthRange), timeZone, today, selectedDate)
    }

    /**
     * Months are half-open ranges, so a date exactly at a new moon midnight belongs to the new
     * month, not the old one.
     */
    private fun findLunisolarMonth(date: DateTime, lunisolarMonths: List<LunisolarMonth>): Pair<Int, LunisolarMonth>? {
        val index = lunisolarMonths.indexOfFirst {
            date.millis >= it.firstDay.millis && date.millis < it.firstDay.plusDays(it.numberOfDays).millis
        }
        return if (index != -1) index to lunisolarMonths[index] else null
    }

    /**
     * Builds the previous, selected and next Gregorian months. The index i is shared by all three,
     * starts at the first lunisolar month and only moves forward, so the list is read in ascending
     * order and never revisited.
     */
    private fun getGregorianMonths(
        lunisolarMonths: List<LunisolarMonth>,
        selectedDate: DateTime,
        timeZone: DateTimeZone,
        today: DateTime,
    ): CalendarMonths {
        // Month and day fields come from the zoned selected date, and its time of day is kept.
        var firstDay = selectedDate.withDayOfMonth(1)
        firstDay = firstDay.minusMonths(1)
        var i = 0

        val months = (0..2).map {
            val currentGregorianMonth = firstDay.plusMonths(it)
            val nextMonth = currentGregorianMonth.plusMonths(1)
            val dayList = mutableListOf<CalendarDay?>()
            val dayPadding = getDayPaddingForGregorianMonth(currentGregorianMonth)

            for (p in 0 until dayPadding) {
                dayList.add(null)
            }

            // Offset of the Gregorian month start from the first day of the first lunisolar month
            // that contributes days. For example, a lunisolar month that began 10 days earlier
            // gives 10.
            var startLunisolarDayNo: Int? = null

            do {
                val lunisolarMonth = lunisolarMonths[i]
                val days = getCalendarDays(
                    lunisolarMonth,
                    beginning = currentGregorianMonth,
                    end = nextMonth,
                    timeZone = timeZone,
                    today = today,
                    selectedDate = selectedDate
                )
                if (startLunisolarDayNo == null && days.isNotEmpty()) {
                    startLunisolarDayNo = Days.daysBetween(lunisolarMonth.firstDay, currentGregorianMonth).days
                }
                dayList.addAll(days)

                // A lunisolar month ending before the next Gregorian month is done, so i advances.
                // One reaching into the next Gregorian month stays at i so that month starts from
                // it.
                if (lunisolarMonth.firstDay.plusDays(lunisolarMonth.numberOfDays).isBefore(nextMonth)) {
                    ++i
                } else {
                    break
                }
            } while (true)

            // The !! requires at least one lunisolar month to have contributed days.
            CalendarMonth(currentGregorianMonth, startLunisolarDayNo!!, dayList)
        }

        return CalendarMonths(months[0], months[1], months[2], timeZone)
    }

    /**
     * Joda numbers weekdays Monday=1 to Sunday=7, and (dayOfWeek + 1) % 7 maps that to
     * java.util.Calendar's Sunday=1 to Saturday=7 so it can be compared with the locale's first
     * weekday. Example: a Wednesday start gives 4, which is 2 blank cells when Monday (2) comes
     * first. A Sunday start under Monday-first gives -1, which wraps to 6.
     */
    private fun getDayPaddingForGregorianMonth(firstDay: DateTime): Int {
        val firstDayOfWeek = getFirstDayOfWeek()
        var padding = ((firstDay.dayOfWeek + 1) % 7) - firstDayOfWeek
        if (padding < 0) {
            padding += 7
        }
        return padding
    }

    private fun getMonthsForLunisolarCalendar(
        lunisolarMonths: List<LunisolarMonth>,
        timeZone: DateTimeZone,
        today: DateTime,
        selectedDate: DateTime
    ): CalendarMonths {
        val months = lunisolarMonths.map { lunisolarMonth ->
            val dayList = mutableListOf<CalendarDay?>()
            // Every lunisolar month gets six blank cells whatever its weekday. This puts index 0
            // at position 6 and sabbath indexes 7, 14, 21 and 28 at positions 13, 20, 27 and 34,
            // all 6 modulo 7.
            for (p in 0 until 6) {
                dayList.add(null)
            }
            dayList.addAll(
                getCalendarDays(
                    lunisolarMonth,
                    today = today,
                    selectedDate = selectedDate
                )
            )
            // The lunisolar grid always starts numbering at day 1.
            CalendarMonth(lunisolarMonth.firstDay, 1, dayList)
        }

        // Expects the three-month slice; fewer than three months throws here.
        return CalendarMonths(months[0], months[1], months[2], timeZone)
    }

    /**
     * Reads the JVM's default locale each time it is called.
     */
    private fun getFirstDayOfWeek(): Int {
        return Calendar.getInstance().firstDayOfWeek
    }

    /**
     * Makes one cell per day of the lunisolar month. When beginning, end and timeZone are all
     * given, it keeps only days in [beginning, end); otherwise it keeps every day, so timeZone
     * acts only as that switch.
     */
    private fun getCalendarDays(
        lunisolarMonth: LunisolarMonth,
        beginning: DateTime? = null,
        end: DateTime? = null,
        timeZone: DateTimeZone? = null,
        today: DateTime,
        selectedDate: DateTime
    ): List<CalendarDay> {
        val days = mutableListOf<CalendarDay>()
        // These copies are consumed from the front as matching indexes pass, so both lists must be
        // ascending. An entry whose index is never reached stays unconsumed.
        val sabbaths = lunisolarMonth.sabbaths.toMutableList()
        val feasts = lunisolarMonth.feasts.toMutableList()

        for (dayIndex in 0 until lunisolarMonth.numberOfDays) {
            val isNewMoonDay = dayIndex == 0
            val isSabbath = sabbaths.isNotEmpty() && dayIndex == sabbaths.first()
            // In month 7, index 8 is the day before the index-9 feast and is flagged apart from
            // the day type.
            val isNoWorkEvening = lunisolarMonth.lunation.number == 7 && dayIndex == 8

            val feast = if (feasts.isNotEmpty() && dayIndex == feasts.first().dayIndex) {
                feasts.removeAt(0)
            } else {
                null
            }

            if (isSabbath) {
                sabbaths.removeAt(0)
            }

            // Precedence runs new moon, then sabbath, then feast type. Month 1 index 14 is both a
            // feast and sabbath index 14, so it shows as SABBATH_DAY with the feast name, and a
            // WORK_DAY feast keeps only its name.
            val dayType = when {
                isNewMoonDay -> DayType.NEW_MOON_DAY
                isSabbath -> DayType.SABBATH_DAY
                feast != null && feast.type == FeastType.NO_WORK_DAY -> DayType.NO_WORK_DAY
                feast != null && feast.type == FeastType.NO_WORK_EVENING -> DayType.NO_WORK_EVENING
                else -> DayType.WORK_DAY
            }

            val day = CalendarDay(
                lunisolarMonth,
                lunisolarMonth.firstDay.plusDays(dayIndex),
                dayType,
                feast?.name ?: "",
                lunisolarMonth.lunation,
                today.millis == lunisolarMonth.firstDay.plusDays(dayIndex).millis,
                selectedDate.millis == lunisolarMonth.firstDay.plusDays(dayIndex).millis,
                lunisolarMonth.hasDawn,
                isNoWorkEvening,
            )

            if (beginning == null || end == null || timeZone == null ||
                (
                        lunisolarMonth.firstDay.plusDays(dayIndex).millis >= beginning.millis &&
                                lunisolarMonth.firstDay.plusDays(dayIndex).millis < end.millis
                        )
            ) {
                days.add(day)
            }
        }

        return days
    }

    /**
     * Local midnight of a new moon day, plus whether a computed dawn was used to choose it.
     */
    private data class NewMoonDay(
        val dayStart: DateTime,
        val lunation: Lunation,
        val hasDawn: Boolean,
    )

    /**
     * time is null when no dawn could be computed for the conjunction's local day.
     */
    private data class ConjunctionDawn(
        val conjunction: LunarConjunction,
        val time: DateTime?,
    )
}
