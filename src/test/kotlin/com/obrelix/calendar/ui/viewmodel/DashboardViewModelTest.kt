/*
 * Checks the recent-places list that selectLocation keeps: newest first, at most five, one entry
 * per name, and stored through LocationRepository.
 */
package com.obrelix.calendar.ui.viewmodel

import com.obrelix.calendar.JERUSALEM
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.repository.LocationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardViewModelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun recentLocationsKeepFiveNewestFirstWithoutRepeatingAName() {
        val model = GlobalContext.get().get<DashboardViewModel>()
        val places = (1..5).map { Location("Place $it", it.toDouble(), it.toDouble(), "UTC") }
        model.selectLocation(JERUSALEM)
        places.forEach(model::selectLocation)
        // Six selections were made, so JERUSALEM, the oldest, falls off and the five places come
        // out in reverse order.
        assertEquals(places.reversed(), model.locations)

        // Same name elsewhere replaces the old entry; an equal entry moves to the front.
        val moved = Location("Place 2", 20.0, 20.0, "UTC")
        model.selectLocation(moved)
        model.selectLocation(places[3])
        val expected = listOf(places[3], moved, places[4], places[2], places[0])
        // Trace: moved replaces Place 2 and goes to the front, giving moved, 5, 4, 3, 1. Selecting
        // Place 4 again lifts it out of the list and puts it first.
        assertEquals(expected, model.locations)
        assertEquals(places[3], model.location)
        assertEquals(expected, GlobalContext.get().get<LocationRepository>().locations)
    }
}
