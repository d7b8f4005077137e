/*
 * Checks the boundary rule of conjunction lookups and the window getNearestConjunctions builds
 * around a date.
 */
package com.obrelix.calendar.repository

import com.obrelix.calendar.model.Lunation
import org.joda.time.DateTime
import org.joda.time.DateTimeZone.UTC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LunarConjunctionsRepositoryTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun searchCountsAnEqualDateAsPreviousAndCentresTheNearestNine() {
        val repo = GlobalContext.get().get<LunarConjunctionsRepository>()
        val january = DateTime(2024, 1, 11, 11, 57, UTC) // lunation 11 of 2023
        // A conjunction exactly at the query time counts as previous, so the next one is the
        // following lunation, 12 of 2023.
        assertEquals(january, repo.getPreviousConjunction(january).date)
        assertEquals(Lunation(12, 2023), repo.getNextConjunction(january).lunation)
        // One minute earlier, the same conjunction becomes the next and the previous is lunation
        // 10.
        assertEquals(Lunation(10, 2023), repo.getPreviousConjunction(january.minusMinutes(1)).lunation)
        assertEquals(january, repo.getNextConjunction(january.minusMinutes(1)).date)

        val april = DateTime(2024, 4, 8, 18, 21, UTC) // lunation 1 of 2024
        val nearest = repo.getNearestConjunctions(april)
        // Nine conjunctions in order: four before the date's previous one (2023 runs to lunation
        // 13), that one at index 4, and four after it.
        assertEquals(
            listOf(10 to 2023, 11 to 2023, 12 to 2023, 13 to 2023, 1 to 2024, 2 to 2024, 3 to 2024, 4 to 2024, 5 to 2024),
            nearest.conjunctions.map { it.lunation.number to it.lunation.year }
        )
        assertEquals(april, nearest.previousConjunction.date)
        assertEquals(DateTime(2024, 5, 8, 3, 22, UTC), nearest.nextConjunction.date)
    }
}
