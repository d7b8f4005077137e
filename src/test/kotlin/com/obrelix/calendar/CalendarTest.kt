/*
 * Robolectric tests that launch the app on a stored date and read the dashboard's month calendar.
 * They cover the day cells, the mode switch, the home tab and month navigation. Each test stores a
 * selected date for a place, launches the activity and waits until day cells appear. It then acts
 * on the UI and waits for the month title or tab text to change before asserting. Cells are
 * compared as one string built by look.
 */
package com.obrelix.calendar

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.model.DayColor.BLACK
import com.obrelix.calendar.model.DayColor.BLUE
import com.obrelix.calendar.model.DayColor.LIGHT_BLUE
import com.obrelix.calendar.model.DayColor.ORANGE
import com.obrelix.calendar.model.DayColor.WHITE
import com.obrelix.calendar.model.DayType.SABBATH_DAY
import com.obrelix.calendar.ui.AppActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

/** Jobs 2 to 5: the dashboard's month calendar. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    /**
     * Zone of the JERUSALEM place, used to build the midnight millis that storedSelectedDate
     * should hold.
     */
    private val jerusalem = DateTimeZone.forID(JERUSALEM.timeZone)

    @After
    fun tearDown() = stopKoin()

    /**
     * The date is stored before launch, so the dashboard opens on that month.
     */
    private fun open(year: Int, month: Int, day: Int): AppActivity {
        storeSelectedDate(JERUSALEM, year, month, day)
        return launch(JERUSALEM).also { a -> idleUntil { a.dayViews().isNotEmpty() } }
    }

    /**
     * The first letter of each weekday header: "SMTWTFS" in Gregorian mode, "1234567" in lunisolar
     * mode.
     */
    private fun AppActivity.weekdays() =
        listOf(R.id.weekday1, R.id.weekday2, R.id.weekday3, R.id.weekday4, R.id.weekday5, R.id.weekday6, R.id.weekday7)
            .joinToString("") { window.decorView.text(it).take(1) }

    /** Each cell as "label textColour fill border topBar bottomBar". */
    private fun AppActivity.look(label: String) =
        cell(label)!!.run { "$text $textColor $circleFillColor $circleBorderColor $topBarColor $bottomBarColor" }

    @Test
    fun gregorianMonthShowsDaysColouredByType() {
        val a = open(2024, 4, 15)
        assertEquals("APRIL 2024", a.monthTitle)
        assertEquals("SMTWTFS", a.weekdays())
        // April 2024 starts on a Monday: one blank, then the days 1 to 30
        assertEquals(listOf(null) + (1..30).map { "$it" }, a.dayViews().map { it.day?.text })
        assertEquals("9 $ORANGE null null null $ORANGE", a.look("9")) // new moon day
        assertEquals("16 $BLUE null null null $BLUE", a.look("16")) // sabbath
        assertEquals("22 $LIGHT_BLUE null null null $LIGHT_BLUE", a.look("22")) // Passover
        // The top bar is BLUE and the bottom bar LIGHT_BLUE, so the sabbath takes the top bar and
        // the feast the bottom.
        assertEquals("23 $BLUE null null $BLUE $LIGHT_BLUE", a.look("23")) // sabbath in the feast
        assertEquals("29 $LIGHT_BLUE null null null $LIGHT_BLUE", a.look("29")) // no-work feast day
        assertEquals("10 $BLACK null null null null", a.look("10")) // work day
        // The selected day has white text on a black fill and no bars.
        assertEquals("15 $WHITE $BLACK null null null", a.look("15")) // selected
        // today is not in April 2024, so no day has today's ring
        assertTrue(a.dayViews().none { it.day?.circleBorderColor != null })
    }

    @Test
    fun modeLabelSwitchesToLunisolarAndBack() {
        val a = open(2024, 3, 20)
        assertEquals("MARCH 2024", a.monthTitle)
        a.findViewById<View>(R.id.mode).performClick()
        // 20 March 2024 falls in the lunar month that began on 11 March, so the title names the
        // lunation of 2023.
        idleUntil { a.monthTitle == "THIRTEENTH LUNATION 2023" }
        assertEquals("Lunisolar", a.window.decorView.text(R.id.mode))
        assertEquals("1234567", a.weekdays())
        // the month runs from the new moon day, 11 March, to 8 April: six blanks, then days 1 to 29
        assertEquals(List(6) { null } + (1..29).map { "$it" }, a.dayViews().map { it.day?.text })
        assertEquals("1 $ORANGE null null null $ORANGE", a.look("1"))
        // the new moon day and the sabbaths fill the seventh column
        val seventh = a.dayViews().filterIndexed { i, _ -> i % 7 == 6 }.map { it.day!! }
        assertEquals(listOf("1", "8", "15", "22", "29"), seventh.map { it.text })
        assertTrue(seventh.drop(1).all { it.calendarDay.type == SABBATH_DAY && it.bottomBarColor == BLUE })
        // 11 March is day 1, so 20 March is day 10 and stays selected across the switch.
        assertEquals("10 $WHITE $BLACK null null null", a.look("10")) // 20 March
        a.findViewById<View>(R.id.mode).performClick()
        idleUntil { a.monthTitle == "MARCH 2024" }
        assertEquals("Gregorian", a.window.decorView.text(R.id.mode))
        assertEquals("SMTWTFS", a.weekdays())
        // Switching back keeps 20 March selected.
        assertEquals("20 $WHITE $BLACK null null null", a.look("20"))
    }

    @Test
    fun tappedDayFillsHomeTab() {
        val a = open(2024, 4, 15)
        val home = a.tab(0)
        // Reads title, subtitle, date, illumination, dawn and dusk, plus whether the warning is
        // visible.
        fun shown() = listOf(R.id.title, R.id.subtitle, R.id.date, R.id.illumination, R.id.dawnTime, R.id.duskTime)
            .map { home.text(it) } + (home.findViewById<View>(R.id.warning).visibility == View.VISIBLE).toString()
        assertEquals(listOf("Work day", "", "April 15, 2024", "41-51%", "4:45 AM", "8:34 PM", "false"), shown())
        a.tapDay("22")
        idleUntil { home.text(R.id.title) == "Passover" }
        assertEquals(listOf("Passover", "No-work evening", "April 22, 2024", "96-99%", "4:36 AM", "8:40 PM", "false"), shown())
        a.tapDay("23")
        idleUntil { home.text(R.id.title) == "Feast of Unleavened Bread" }
        assertEquals("Sabbath", home.text(R.id.subtitle))
        a.findViewById<View>(R.id.mode).performClick()
        // In lunisolar mode the date is a day of the lunation. The lunation begins on 9 April, so
        // 23 April is day 15.
        idleUntil { home.text(R.id.date) == "Day 15 of First lunation 2024" }

        // Oslo has no dawn through May, so its no-work days carry the warning
        storeSelectedDate(OSLO, 2024, 5, 16)
        // A second activity, launched for OSLO after its own date is stored.
        val oslo = launch(OSLO).also { o -> idleUntil { o.dayViews().isNotEmpty() } }
        val osloHome = oslo.tab(0)
        idleUntil { osloHome.text(R.id.title) == "Sabbath" }
        // With no dawn, both dawn and dusk show "None".
        assertEquals(listOf("None", "None"), listOf(osloHome.text(R.id.dawnTime), osloHome.text(R.id.duskTime)))
        assertEquals(View.VISIBLE, osloHome.findViewById<View>(R.id.warning).visibility)
        osloHome.findViewById<View>(R.id.warning).performClick()
        assertEquals(a.getString(R.string.no_dawn_warning), latestDialog().window!!.decorView.text(android.R.id.message))
        // 17 May is a work day, so the warning is hidden again.
        oslo.tapDay("17")
        idleUntil { osloHome.text(R.id.title) == "Work day" }
        assertEquals(View.GONE, osloHome.findViewById<View>(R.id.warning).visibility)
    }

    @Test
    fun swipesMoveAMonthAndTodayReturns() {
        val a = open(2024, 1, 15)
        val months = a.findViewById<RecyclerView>(R.id.months)
        // Swiping to position 2 moves forward one month; swiping to position 0 moves back one
        // month.
        months.swipeTo(2)
        idleUntil { a.monthTitle == "FEBRUARY 2024" }
        // Moving to a month selects its 1st, at midnight in Jerusalem.
        assertEquals(DateTime(2024, 2, 1, 0, 0, jerusalem).millis, storedSelectedDate())
        months.swipeTo(0)
        idleUntil { a.monthTitle == "JANUARY 2024" }
        months.swipeTo(0)
        idleUntil { a.monthTitle == "DECEMBER 2023" }
        assertEquals(DateTime(2023, 12, 1, 0, 0, jerusalem).millis, storedSelectedDate())

        // Today at local midnight, the value the today action is expected to store.
        val today = DateTime.now(jerusalem).withTimeAtStartOfDay()
        // Formats like monthTitle, for example "JANUARY 2024".
        fun titleOf(date: DateTime) =
            SimpleDateFormat("MMMM y", Locale.US).format(date.toLocalDate().toDate()).uppercase()
        // Runs the toolbar's today action directly through its menu.
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_today, 0)
        idleUntil { a.monthTitle == titleOf(today) }
        assertEquals(today.millis, storedSelectedDate())
        // Today's cell is both selected (white text) and ringed (a non-null border).
        idleUntil { a.cell("${today.dayOfMonth}")?.textColor == WHITE }
        assertTrue(a.cell("${today.dayOfMonth}")!!.circleBorderColor != null)
        // moving away and back to the current month selects today again, not the 1st
        months.swipeTo(2)
        idleUntil { a.monthTitle == titleOf(today.plusMonths(1)) }
        months.swipeTo(0)
        idleUntil { a.monthTitle == titleOf(today) }
        assertEquals(today.millis, storedSelectedDate())
    }
}
