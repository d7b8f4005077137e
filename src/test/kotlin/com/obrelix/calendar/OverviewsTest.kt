/*
 * Tests the years overview and the no-work-days list. openYears opens the years screen and returns
 * its root view once the fragment has one. Both shownYear and awaitYear treat the layout child at
 * adapter position 1 as the page in view. shownYear keeps only the visible cells among month1 to
 * month13. The years test picks a Gregorian month, switches mode to lunisolar, where 2023 has
 * thirteen months and 2024 twelve, and then uses Today. Each step checks the stored selected date
 * as a local midnight. The no-work-days test flattens the first twelve rows into strings, with
 * header rows and day rows read differently.
 */
package com.obrelix.calendar

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.model.DayColor
import com.obrelix.calendar.model.yearpager.Day
import com.obrelix.calendar.ui.AppActivity
import com.obrelix.calendar.ui.fragment.NoWorkDaysFragment
import com.obrelix.calendar.ui.fragment.YearsFragment
import com.obrelix.calendar.ui.view.MonthThumbnailView
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Jobs 10 and 11: the years and no-work-days screens. */
@RunWith(RobolectricTestRunner::class)
class OverviewsTest {
    /**
     * Expected dates are built as local midnights in this zone, so they match the stored millis
     * only when the app also stores the start of the day in Jerusalem.
     */
    private val jerusalem = DateTimeZone.forID(JERUSALEM.timeZone)

    @After
    fun tearDown() = stopKoin()

    private fun AppActivity.openYears(): View {
        findViewById<View>(R.id.years).performClick()
        idleUntil { supportFragmentManager.fragments.any { it is YearsFragment && it.view != null } }
        // first matches the same YearsFragment the wait above found with a view, so requireView
        // does not throw.
        return supportFragmentManager.fragments.first { it is YearsFragment }.requireView()
    }

    /** The year page in view: its number and its month cells (the 13th only when shown). */
    private fun View.shownYear(): Pair<String, List<MonthThumbnailView>> {
        // findViewByPosition returns null when position 1 is not laid out; callers call awaitYear
        // first so the !! holds.
        val page = findViewById<RecyclerView>(R.id.list).layoutManager!!.findViewByPosition(1)!!
        return page.text(R.id.yearNumberView) to
            (1..13).map { page.findViewById<MonthThumbnailView>(resources.getIdentifier("month$it", "id", context.packageName)) }
                .filter { it.visibility == View.VISIBLE }
    }

    private fun View.awaitYear(number: String) = idleUntil {
        // The safe call lets the wait keep idling while the page at position 1 is not laid out
        // yet.
        findViewById<RecyclerView>(R.id.list).layoutManager!!.findViewByPosition(1)?.text(R.id.yearNumberView) == number
    }

    @Test
    fun yearsShowMonthThumbnailsAndTapSelectsAMonth() {
        // The date is stored before launch so the dashboard opens on January 2024.
        storeSelectedDate(JERUSALEM, 2024, 1, 15)
        val a = launch(JERUSALEM)
        idleUntil { a.monthTitle == "JANUARY 2024" }
        var years = a.openYears()
        years.awaitYear("2024")
        var (_, months) = years.shownYear()
        assertEquals(listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"),
            months.map { it.month.name })
        assertTrue(Day(15, DayColor.WHITE, DayColor.BLACK, null) in months[0].month.days) // the selected day
        // Index 2 is March, since the list starts at January.
        months[2].performClick()
        idleUntil { a.monthTitle == "MARCH 2024" }
        // Picking a month stores its first day at local midnight: 2024-03-01 00:00 in Jerusalem.
        assertEquals(DateTime(2024, 3, 1, 0, 0, jerusalem).millis, storedSelectedDate())

        // lunisolar: 2023 has thirteen months, 2024 twelve
        a.findViewById<View>(R.id.mode).performClick()
        // The switch keeps the selected day, 2024-03-01, which falls in the twelfth lunation of
        // lunisolar year 2023.
        idleUntil { a.monthTitle == "TWELFTH LUNATION 2023" }
        years = a.openYears()
        years.awaitYear("2023")
        // Thirteen cells, named 1 to 13, show that the 13th cell becomes visible for 2023.
        assertEquals((1..13).map { "$it" }, years.shownYear().second.map { it.month.name })
        years.findViewById<RecyclerView>(R.id.list).swipeTo(2)
        // After the swipe the next page, 2024, must reach position 1.
        years.awaitYear("2024")
        months = years.shownYear().second
        assertEquals((1..12).map { "$it" }, months.map { it.month.name })
        months[0].performClick()
        idleUntil { a.monthTitle == "FIRST LUNATION 2024" }
        // The first lunation of 2024 starts 2024-04-09, and picking it stores that day's local
        // midnight.
        assertEquals(DateTime(2024, 4, 9, 0, 0, jerusalem).millis, storedSelectedDate())

        // Today goes to this lunisolar year: the one of the latest conjunction
        years = a.openYears()
        years.awaitYear("2024")
        // performIdentifierAction runs the Today menu item as if it were tapped.
        years.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_today, 0)
        val dates = JSONArray(a.assets.open("LunarConjunctions.json").reader().readText())
        // This reads the conjunction list the app ships, assuming ascending date order, and takes
        // the last conjunction on or before today's local midnight; last throws if none qualifies.
        val latest = (0 until dates.length()).map { dates.getJSONObject(it) }
            .last { !DateTime(it.getString("date")).isAfter(DateTime.now(jerusalem).withTimeAtStartOfDay()) }
        // The page shown must be the lunation year recorded for that conjunction, not the calendar
        // year.
        years.awaitYear("${latest.getJSONObject("lunation").getInt("year")}")
        // Today also stores today's local midnight as the selected date.
        assertEquals(DateTime.now(jerusalem).withTimeAtStartOfDay().millis, storedSelectedDate())
    }

    @Test
    fun noWorkDaysListsEachMonthsDaysOfRest() {
        storeSelectedDate(JERUSALEM, 2024, 4, 15)
        val a = launch(JERUSALEM)
        idleUntil { a.monthTitle == "APRIL 2024" }
        a.findViewById<View>(R.id.no_work_days).performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is NoWorkDaysFragment && it.view != null } }
        val list = a.supportFragmentManager.fragments.first { it is NoWorkDaysFragment }.requireView()
            .findViewById<RecyclerView>(R.id.list)
        // More than twelve rows must be laid out before the first twelve are compared.
        idleUntil { list.childCount > 12 }
        // Rows with R.id.text are month headers; other rows join number, primary and secondary
        // text, and trim drops the space an empty part leaves, so "1", "Sabbath", "" becomes "1
        // Sabbath".
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row.findViewById<View>(R.id.text)?.let { row.text(R.id.text) }
                ?: listOf(R.id.number, R.id.primaryText, R.id.secondaryText).joinToString(" ") { row.text(it) }.trim()
        }
        assertEquals(listOf(
            "April 2024", "1 Sabbath", "8 Sabbath", "9 New Moon Day", "16 Sabbath",
            "22 Passover No-work evening", "23 Feast of Unleavened Bread Sabbath",
            "29 Feast of Unleavened Bread No-work day", "30 Sabbath",
            "May 2024", "7 Sabbath", "9 New Moon Day"), rows.take(12))
    }
}
