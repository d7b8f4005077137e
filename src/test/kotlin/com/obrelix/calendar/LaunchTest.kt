package com.obrelix.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import com.obrelix.calendar.ui.fragment.DashboardFragment
import com.obrelix.calendar.ui.fragment.GreetingsFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: launches the app and saves its first screen as target/launch.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstLaunchShowsGreeting() {
        val activity = launch()
        idleUntil { activity.supportFragmentManager.fragments.any { it is GreetingsFragment } }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot.dir", "target"), "launch.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(out.length() > 0)
    }

    @Test
    fun storedLocationOpensDashboard() {
        val activity = launch(JERUSALEM)
        idleUntil { activity.supportFragmentManager.fragments.any { it is DashboardFragment } }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        idleUntil { activity.findViewById<android.widget.TextView>(R.id.monthText).text.isNotEmpty() }
        decor.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot.dir", "target"), "dashboard.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
