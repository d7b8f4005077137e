/*
 * Exercises the dashboard's place picker, with Geocoder replaced by a shadow. It launches with two
 * stored places and, after each choice, checks the stored list. The choices are picking from the
 * recent list, searching for an unnamed place while a time zone API answer is set, and taking the
 * device's location with that answer cleared. The checks show the chosen place moves to the front
 * and new places are added. openPlaces relies on the panel click showing its dialog at once, since
 * it returns the latest dialog right after the click.
 */
package com.obrelix.calendar

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import com.obrelix.calendar.model.Location
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Job 12: choosing the place from the dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationsTest.HaifaGeocoder::class])
class LocationsTest {
    /** The device's geocoder, which names every place Haifa. */
    @Implements(Geocoder::class)
    class HaifaGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).apply { locality = "Haifa" })
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun placeNameOffersRecentSearchAndDeviceLocations() {
        val a = launch(JERUSALEM, OSLO)
        idleUntil { a.dayViews().isNotEmpty() }
        val placeName = a.findViewById<TextView>(R.id.placeName)
        // The first stored place is the one shown at launch.
        assertEquals("Jerusalem", placeName.text)
        fun openPlaces() = a.findViewById<View>(R.id.placeNamePanel).performClick().let { latestDialog() }

        val recent = openPlaces()
        assertEquals(listOf("Jerusalem", "Oslo"), (0 until recent.listView.count).map { recent.listView.adapter.getItem(it) })
        // Position 1 is Oslo, the second entry in the list shown above; no row view is passed.
        recent.listView.performItemClick(null, 1, 1)
        assertEquals("Oslo", placeName.text)
        // Choosing Oslo moves it ahead of Jerusalem in the stored list.
        assertEquals(listOf(OSLO, JERUSALEM), storedLocations())

        // a searched place without a name; its zone comes from the time zone API
        openPlaces().press(BUTTON_POSITIVE)
        // Set before the search so that the zone lookup for these coordinates returns Asia/Tokyo.
        timeZoneApiAnswer = "Asia/Tokyo"
        a.answerPlaceSearch("", 35.6762, 139.6503)
        // An empty name from the search is shown and stored as "Unnamed location".
        idleUntil { placeName.text == "Unnamed location" }
        assertEquals(listOf(Location("Unnamed location", 35.6762, 139.6503, "Asia/Tokyo"), OSLO, JERUSALEM), storedLocations())

        // the device's place, named by the geocoder; offline, its zone comes from the coordinates
        timeZoneApiAnswer = null
        val device = android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 32.794; longitude = 34.9896; time = System.currentTimeMillis()
        }
        // The shadow LocationManager reports this fix as the GPS provider's last known location.
        shadowOf(a.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, device)
        // The neutral button starts the device-location path, which first asks for the fine
        // location permission.
        openPlaces().press(BUTTON_NEUTRAL)
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION)
        // The permission is granted on the shadow application before the result is replayed, as in
        // the greeting test.
        a.onRequestPermissionsResult(request.requestCode, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_GRANTED))
        idleUntil { placeName.text == "Haifa" }
        // Name from HaifaGeocoder; with no API answer the zone must come from the coordinates
        // 32.794, 34.9896.
        assertEquals(Location("Haifa", 32.794, 34.9896, "Asia/Jerusalem"), storedLocations().first())
        // Four entries: Haifa, the unnamed place, Oslo and Jerusalem, so the device place is added
        // rather than replacing another.
        assertEquals(4, storedLocations().size)
    }
}
