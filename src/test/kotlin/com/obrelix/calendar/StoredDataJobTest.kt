/*
 * Checks that stored data survives a restart of the app's Koin graph. It first writes a location
 * in the legacy format, then selects another place through the view model and sets a selected
 * date. It stops Koin and runs App.onCreate again to build new instances. The new repositories,
 * and a freshly launched activity, must show both places with the newly selected one first, plus
 * the same date.
 */
package com.obrelix.calendar

import android.content.SharedPreferences
import android.widget.TextView
import com.google.gson.Gson
import com.obrelix.calendar.repository.LocationRepository
import com.obrelix.calendar.repository.SelectedDateRepository
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 16: stored locations and the selected date survive a restart of the app. */
@RunWith(RobolectricTestRunner::class)
class StoredDataJobTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun legacyLocationNewPlaceAndSelectedDateSurviveRestart() {
        // The test application has already started Koin, so the global context is available before
        // anything is launched.
        val koin = GlobalContext.get()
        // As an older version left it: one location under the legacy key.
        koin.get<SharedPreferences>().edit().putString("currentLocation", Gson().toJson(OSLO)).commit()
        koin.get<DashboardViewModel>().selectLocation(JERUSALEM)
        val day = DateTime(2025, 9, 22, 0, 0, DateTimeZone.forID("Asia/Jerusalem"))
        koin.get<SelectedDateRepository>().selectedDate = day

        // Stopping first lets onCreate start Koin again without a clash, and the new singletons
        // can only learn the data from storage.
        stopKoin()
        (RuntimeEnvironment.getApplication() as App).onCreate()

        val again = GlobalContext.get()
        // The newly selected Jerusalem comes first, and the legacy Oslo entry is kept after it.
        assertEquals(listOf(JERUSALEM, OSLO), again.get<LocationRepository>().locations)
        assertEquals(day, again.get<SelectedDateRepository>().selectedDate)
        val activity = launch()
        // Safe calls make the lambda return an empty string while the view is missing, so the wait
        // below keeps idling.
        val month = { activity.findViewById<TextView>(R.id.monthText)?.text?.toString() ?: "" }
        idleUntil { month().isNotEmpty() }
        assertEquals("SEPTEMBER 2025", month())
        assertEquals("Jerusalem", activity.findViewById<TextView>(R.id.placeName).text.toString())
    }
}
