/*
 * Renders the app with Robolectric's native graphics and saves screenshots of its first screens.
 * saveScreen draws the window's decor view into a bitmap and writes it as a PNG; a non-empty file
 * is the only check on the image. The greeting test walks the greeting screen through three paths:
 * location permission denied, granted with no known location, and a place picked by search.
 * Permission results are replayed by hand with the captured request code. The dialog that is
 * showing after launch serves as a marker to tell whether a newer dialog has appeared.
 */
package com.obrelix.calendar

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.ui.fragment.DashboardFragment
import com.obrelix.calendar.ui.fragment.GreetingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The README's start command: launches the app and saves its first screen as target/launch.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {
    @After
    fun tearDown() = stopKoin()

    /** Draws the activity's window and saves it as [name] in the screenshot folder. */
    private fun saveScreen(activity: Activity, name: String): File {
        val decor = activity.window.decorView
        // createBitmap throws on a zero width or height, so this must run after the window is laid
        // out; both callers first wait for a fragment to appear.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The screenshot.dir system property overrides the folder; without it, "launch.png" is
        // written to target/launch.png relative to the working directory.
        val out = File(System.getProperty("screenshot.dir", "target"), name)
        out.parentFile!!.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }

    @Test
    fun firstLaunchShowsGreeting() {
        val activity = launch()
        idleUntil { activity.supportFragmentManager.fragments.any { it is GreetingsFragment } }
        assertTrue(saveScreen(activity, "launch.png").length() > 0)
    }

    @Test
    fun storedLocationOpensDashboard() {
        // JERUSALEM is passed to launch here, unlike the greeting tests, and the test then waits
        // for the dashboard.
        val activity = launch(JERUSALEM)
        idleUntil { activity.supportFragmentManager.fragments.any { it is DashboardFragment } }
        // The second wait makes sure the month heading has been filled in before the screen is
        // drawn.
        idleUntil { activity.findViewById<TextView>(R.id.monthText).text.isNotEmpty() }
        assertTrue(saveScreen(activity, "dashboard.png").length() > 0)
    }

    /** Job 1: the greeting stores the place the user chooses and opens the dashboard on it. */
    @Test
    fun greetingStoresChosenPlaceAndOpensDashboard() {
        val activity = launch()
        idleUntil { activity.supportFragmentManager.fragments.any { it is GreetingsFragment && it.view != null } }
        // The dialog showing after launch is kept for comparison; while it is still the latest
        // one, no new dialog has appeared.
        val playServicesDialog = ShadowDialog.getLatestDialog()
        // locate me, declined: nothing happens
        activity.findViewById<View>(R.id.locateMe).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Robolectric does not answer permission requests, so the result is delivered directly
        // with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // The same dialog still being the latest shows that a denial opened no new dialog.
        assertSame(playServicesDialog, ShadowDialog.getLatestDialog())
        // locate me, allowed, but the device knows no location
        shadowOf(activity.application).grantPermissions(ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_GRANTED))
        idleUntil { ShadowDialog.getLatestDialog() !== playServicesDialog }
        assertEquals(activity.getString(R.string.could_not_find_your_location),
            latestDialog().window!!.decorView.text(android.R.id.message))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        // The failed lookup must leave the stored list empty.
        assertEquals(listOf<Location>(), storedLocations())
        // pick a place by search
        activity.findViewById<View>(R.id.pickLocation).performClick()
        // The search answer carries a name and coordinates but no time zone.
        activity.answerPlaceSearch("Haifa", 32.794, 34.9896)
        idleUntil { activity.dashboard?.view != null }
        idleUntil { activity.findViewById<TextView>(R.id.placeName).text == "Haifa" }
        // The stored entry has the zone Asia/Jerusalem, which the app must supply itself, since
        // the search answer had none.
        assertEquals(listOf(Location("Haifa", 32.794, 34.9896, "Asia/Jerusalem")), storedLocations())
    }
}
