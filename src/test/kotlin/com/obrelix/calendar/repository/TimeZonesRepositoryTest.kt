/*
 * Checks that TimeZonesRepository returns the zone the time zone API sends and, when the request
 * fails, one worked out from the coordinates.
 */
package com.obrelix.calendar.repository

import com.obrelix.calendar.App
import com.obrelix.calendar.useLocalTimeZoneApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimeZonesRepositoryTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun onlineAnswerIsUsedAndOfflineFallsBackToCoordinates() {
        // A zone the coordinates would not give offline, so only the online answer can produce it.
        useLocalTimeZoneApi("Asia/Tokyo")
        assertEquals("Asia/Tokyo", GlobalContext.get().get<TimeZonesRepository>().getTimeZone(31.7683, 35.2137))

        // Restarts Koin through the application so the offline lookup comes from a newly built
        // repository.
        stopKoin()
        (RuntimeEnvironment.getApplication() as App).onCreate()
        // Null makes the interceptor throw an IOException, as if offline.
        useLocalTimeZoneApi(null)
        assertEquals("Asia/Jerusalem", GlobalContext.get().get<TimeZonesRepository>().getTimeZone(31.7683, 35.2137))
    }
}
