/*
 * Checks the dashboard tabs, reached by index through tab(), for a stored day and place. open
 * stores the selected date, launches with the given location and waits for the day views. The
 * tabs' times are checked in the place's local clock, and tapping another day must update an open
 * tab. The conjunctions test also checks the full list, which marks the first conjunction after
 * now and scrolls so it sits three rows below the top. The last test leaves the dashboard and
 * returns for each tab, then counts the coroutines running under the tab and under its view.
 */
package com.obrelix.calendar

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.ui.AppActivity
import com.obrelix.calendar.ui.fragment.ConjunctionsFragment
import com.obrelix.calendar.ui.fragment.YearsFragment
import kotlinx.coroutines.job
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Jobs 6 to 9: the dashboard's sun, moon, conjunctions and Metonic cycle tabs. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * The date is stored before launch, so the dashboard opens on that day.
     */
    private fun open(location: Location, year: Int, month: Int, day: Int): AppActivity {
        storeSelectedDate(location, year, month, day)
        return launch(location).also { a -> idleUntil { a.dayViews().isNotEmpty() } }
    }

    /**
     * Texts come back in the order of the ids, so they can be compared with an expected list
     * position by position.
     */
    private fun View.texts(vararg ids: Int) = ids.map { text(it) }

    @Test
    fun sunTabShowsSunEventsOrNone() {
        val sun = open(JERUSALEM, 2024, 4, 15).tab(1)
        idleUntil { sun.text(R.id.rise).isNotEmpty() }
        assertEquals(listOf("6:10 AM", "7:08 PM", "4:45 AM", "8:34 PM"), sun.texts(R.id.rise, R.id.set, R.id.dawn, R.id.dusk))
        assertEquals(View.GONE, sun.findViewById<View>(R.id.warning).visibility)
        // midsummer in Oslo: the sun rises and sets but never sinks far enough for dawn or dusk
        val polar = open(OSLO, 2024, 6, 21).tab(1)
        idleUntil { polar.text(R.id.dawn).isNotEmpty() }
        assertEquals(listOf("None", "None"), polar.texts(R.id.dawn, R.id.dusk))
        // Only checks that rise and set are clock times ending in AM or PM, without fixing their
        // values.
        assertEquals(listOf(true, true), polar.texts(R.id.rise, R.id.set).map { it.endsWith("M") })
        assertEquals(View.VISIBLE, polar.findViewById<View>(R.id.warning).visibility) // a sabbath without dawn
    }

    @Test
    fun moonTabShowsMoonriseMoonsetAndIllumination() {
        val a = open(JERUSALEM, 2024, 4, 23)
        val moon = a.tab(2)
        idleUntil { moon.text(R.id.rise).isNotEmpty() }
        // full moon: rising at dusk, setting at dawn
        assertEquals(listOf("6:54 PM", "5:34 AM", "99-100%"), moon.texts(R.id.rise, R.id.set, R.id.illumination))
        // Tapping the 9th moves from the full moon to the new moon day, 2024-04-09.
        a.tapDay("9")
        idleUntil { moon.text(R.id.illumination) != "99-100%" }
        // new moon day: rising and setting with the sun
        assertEquals(listOf("6:34 AM", "8:04 PM", "0-2%"), moon.texts(R.id.rise, R.id.set, R.id.illumination))
    }

    @Test
    fun conjunctionsTabAndListInLocalTime() {
        val a = open(JERUSALEM, 2024, 4, 15)
        val tab = a.tab(3)
        val previous = intArrayOf(R.id.previousConjunctionMonth, R.id.previousConjunctionDay, R.id.previousConjunctionTime)
        val next = intArrayOf(R.id.nextConjunctionMonth, R.id.nextConjunctionDay, R.id.nextConjunctionTime)
        // 2024-04-08T18:21Z and 2024-05-08T03:22Z in Israel's summer time
        assertEquals(listOf("Apr", "8", "9:21 PM", "May", "8", "6:22 AM"), tab.texts(*previous, *next))
        a.tapDay("5")
        // 2024-03-10T09:00Z falls before Israel's clocks go forward
        idleUntil { tab.text(R.id.previousConjunctionMonth) == "Mar" }
        // 09:00Z at UTC+2 gives 11:00 AM, one hour less offset than the April times.
        assertEquals(listOf("Mar", "10", "11:00 AM", "Apr", "8", "9:21 PM"), tab.texts(*previous, *next))

        tab.findViewById<View>(R.id.moreConjunctions).performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is ConjunctionsFragment && it.view != null } }
        val list = a.findViewById<RecyclerView>(R.id.list)
        idleUntil { list.childCount > 0 }
        val dates = JSONArray(RuntimeEnvironment.getApplication().assets.open("LunarConjunctions.json").reader().readText())
        // The index of the first conjunction after the present moment; first throws if the asset
        // holds none.
        val upcoming = (0 until dates.length()).first { DateTime(dates.getJSONObject(it).getString("date")).isAfterNow }
        val shown = (0 until list.childCount).map { list.getChildAt(it) }
        // Exactly one shown row, the upcoming one, must have its next marker visible.
        val marked = shown.filter { it.findViewById<View>(R.id.next).visibility == View.VISIBLE }
        val expected = DateTime(dates.getJSONObject(upcoming).getString("date"))
            .withZone(DateTimeZone.forID(JERUSALEM.timeZone))
        assertEquals(listOf(DateTimeFormat.forPattern("MMM d, yyyy").withLocale(Locale.US).print(expected)),
            marked.map { it.text(R.id.date) })
        // The list is scrolled so the upcoming row is fourth from the top: if it is at index 40,
        // the first visible item is 37.
        assertEquals(upcoming - 3, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun metonicTabShowsTheYearsPlaceInTheCycle() {
        val a = open(JERUSALEM, 2024, 3, 20)
        val image = a.tab(4).findViewById<ImageView>(R.id.cycleImage)
        idleUntil { image.drawable != null }
        assertEquals(R.drawable.metonic_cycle_16, shadowOf(image.drawable).createdFromResId) // lunation year 2023
        // The swipe moves the month pager from March to April 2024, and tapping the 15th then
        // selects a day in the next lunation year.
        a.findViewById<RecyclerView>(R.id.months).swipeTo(2)
        idleUntil { a.monthTitle == "APRIL 2024" }
        a.tapDay("15")
        idleUntil { shadowOf(image.drawable).createdFromResId == R.drawable.metonic_cycle_17 } // year 2024
    }

    @Test
    fun tabsCollectOnceAfterReturningToTheDashboard() {
        val a = open(JERUSALEM, 2024, 4, 15)
        // each tab lives on with a new view; it runs one collector, not one per view it has had
        val collectors = (0..4).map { position ->
            a.tab(position)
            a.findViewById<View>(R.id.years).performClick()
            idleUntil { a.supportFragmentManager.fragments.any { it is YearsFragment && it.view != null } }
            a.supportFragmentManager.popBackStack()
            idleUntil { a.dayViews().isNotEmpty() }
            a.tab(position)
            // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which by
            // default is the position.
            val tab = a.dashboard!!.childFragmentManager.findFragmentByTag("f$position")!!
            // Child jobs are counted under both the fragment's scope and its view's scope, so the
            // total is 1 only if a single collector is running across the two.
            listOf(tab, tab.viewLifecycleOwner).sumOf { it.lifecycleScope.coroutineContext.job.children.count() }
        }
        assertEquals(List(5) { 1 }, collectors)
    }
}
