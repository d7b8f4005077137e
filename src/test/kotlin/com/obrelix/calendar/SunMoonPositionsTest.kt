package com.obrelix.calendar

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.obrelix.calendar.ui.fragment.MoonLocationFragment
import com.obrelix.calendar.ui.view.SunMoonAltitudeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Job 13: the sun and moon positions screen (its map needs Google Play services). */
@RunWith(RobolectricTestRunner::class)
class SunMoonPositionsTest {
    @After
    fun tearDown() = stopKoin()

    /** Drags a finger [dx] pixels to the left across [view]: the graph moves forward dx steps of 5 minutes. */
    private fun drag(view: View, dx: Int) {
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 50f, 0))
        send(MotionEvent.ACTION_DOWN, 500f)
        send(MotionEvent.ACTION_MOVE, 499f)
        send(MotionEvent.ACTION_MOVE, 499f - dx)
        send(MotionEvent.ACTION_UP, 499f - dx)
    }

    @Test
    fun graphScrubsThroughTimeAndLoadsMoreAtEitherEnd() {
        storeSelectedDate(JERUSALEM, 2024, 4, 23) // full moon
        val a = launch(JERUSALEM)
        idleUntil { a.dayViews().isNotEmpty() }
        a.findViewById<View>(R.id.sunMoonLevels).performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is MoonLocationFragment && it.view != null } }
        val screen = a.supportFragmentManager.fragments.first { it is MoonLocationFragment }.requireView()
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        idleUntil { toolbar.title != null }
        // the selected day at the present time of day
        assertEquals("April 23, 2024", toolbar.title)
        val time = toolbar.subtitle.toString()
        val percent = screen.text(R.id.illumination)
        assertTrue(percent, Regex("(9[7-9]|100)\\.\\d\\d%").matches(percent))
        val moon = screen.findViewById<ImageView>(R.id.moon).drawable as BitmapDrawable
        assertTrue(moon.bitmap.width > 0)

        val graph = screen.findViewById<SunMoonAltitudeView>(R.id.altitudes)
        drag(graph, 288) // a day later, same time
        assertEquals(listOf("April 24, 2024", time), listOf(toolbar.title, toolbar.subtitle))
        assertTrue(screen.text(R.id.illumination) != percent)
        // each end holds about a week; nearing one loads another week there
        drag(graph, 1312)
        drag(graph, 1600)
        assertTrue("${toolbar.title}", toolbar.title in listOf("May 4, 2024", "May 5, 2024"))
        drag(graph, -4800)
        drag(graph, -2000)
        assertTrue("${toolbar.title}", toolbar.title in listOf("April 10, 2024", "April 11, 2024"))
    }
}
