/*
 * Hosts MetonicCycleTabFragment in a bare FragmentActivity and checks which cycle-year drawable
 * updateUI shows for a lunation's year.
 */
package com.obrelix.calendar.ui.fragment

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.obrelix.calendar.R
import com.obrelix.calendar.idleUntil
import com.obrelix.calendar.model.Lunation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MetonicCycleTabFragmentTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun cycleYearCountsFromYearThirteenAndWraps() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MetonicCycleTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs the main looper once so that work the fragment posted while starting has run before
        // updateUI is called.
        idleUntil { true }
        val image = fragment.requireView().findViewById<ImageView>(R.id.cycleImage)
        // Year 13 is cycle year 1, so 2026 = 13 + 19 * 106 + 18 ends a cycle and 2027 starts one.
        fragment.updateUI(Lunation(1, 2026))
        // 2026 minus 13 is 2013, which is 105 whole cycles of 19 plus 18 years, so 2026 is the
        // last cycle year. 2027 leaves no remainder and is year 1.
        assertEquals(R.drawable.metonic_cycle_19, shadowOf(image.drawable).createdFromResId)
        fragment.updateUI(Lunation(1, 2027))
        assertEquals(R.drawable.metonic_cycle_1, shadowOf(image.drawable).createdFromResId)
    }
}
