/*
 * Keeps the selected day as epoch milliseconds. It reads the day back as the start of that day in
 * the time zone of the first saved location, and uses the current moment when nothing is stored.
 */
package com.obrelix.calendar.repository

import android.content.SharedPreferences
import com.obrelix.calendar.util.beginningOfDay
import com.obrelix.calendar.util.jodaTimeZone
import org.joda.time.DateTime

class SelectedDateRepository(private val locationRepository: LocationRepository, private val preferences: SharedPreferences) {

    var selectedDate: DateTime
        get() {
            // first() throws when the location list is empty, so a location must be saved before
            // this getter runs.
            return (if (preferences.contains(SELECTED_DATE_KEY)) DateTime(preferences.getLong(SELECTED_DATE_KEY, 0))
            else DateTime.now())
                    .withZone(locationRepository.locations.first().jodaTimeZone())
                    .beginningOfDay()
        }
        set(value) = preferences.edit().putLong(SELECTED_DATE_KEY, value.millis).apply()

    companion object {
        const val SELECTED_DATE_KEY: String = "selectedDate"
    }
}
