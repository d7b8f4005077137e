/*
 * Checks how LocationRepository reads stored places. When only the legacy "currentLocation" key is
 * set, reading the list yields that one place and also writes it under "locations". Once a list is
 * stored, that list wins.
 */
package com.obrelix.calendar.repository

import android.content.SharedPreferences
import com.google.gson.Gson
import com.obrelix.calendar.JERUSALEM
import com.obrelix.calendar.OSLO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationRepositoryTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun legacyLocationIsMovedToTheListOnlyWhileNoListIsStored() {
        val prefs = GlobalContext.get().get<SharedPreferences>()
        val repo = GlobalContext.get().get<LocationRepository>()
        assertEquals(emptyList<Any>(), repo.locations)

        prefs.edit().putString("currentLocation", Gson().toJson(OSLO)).commit()
        assertEquals(listOf(OSLO), repo.locations)
        assertEquals(Gson().toJson(listOf(OSLO)), prefs.getString("locations", null))

        // The legacy key stays, but a stored list is never replaced by it again.
        repo.locations = listOf(JERUSALEM, OSLO)
        assertEquals(listOf(JERUSALEM, OSLO), repo.locations)
        // Writing the preference directly shows up on the next read, so the getter goes back to
        // preferences rather than keeping its own list, and the legacy OSLO entry is not merged
        // back in.
        prefs.edit().putString("locations", Gson().toJson(listOf(JERUSALEM))).commit()
        assertEquals(listOf(JERUSALEM), repo.locations)
    }
}
