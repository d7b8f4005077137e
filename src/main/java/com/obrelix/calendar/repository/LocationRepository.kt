/*
 * Keeps the user's saved locations as one JSON string in SharedPreferences, converted with Gson
 * through the locations property. Each read first moves any single location stored under the
 * legacy key into a one-element list.
 */
package com.obrelix.calendar.repository

import android.content.SharedPreferences
import com.google.gson.Gson
import com.obrelix.calendar.model.Location

class LocationRepository(private val preferences: SharedPreferences, private val gson: Gson) {

    var locations: List<Location>
        get() {
            // The move runs only while the legacy key exists and the list key does not. The legacy
            // entry is left in place, and the new list key then stops the move from running again.
            if (preferences.contains(LEGACY_CURRENT_LOCATION_KEY) && !preferences.contains(LOCATIONS_KEY)) {
                // Moving old location value to current location list
                val location = gson.fromJson(preferences.getString(LEGACY_CURRENT_LOCATION_KEY, ""), Location::class.java)
                preferences.edit().putString(LOCATIONS_KEY, gson.toJson(listOf(location))).apply()
            }
            // With nothing saved this gives an empty list. Otherwise Gson parses the JSON into an
            // array, which is spread into a List.
            return if (preferences.contains(LOCATIONS_KEY)) listOf(*gson.fromJson(preferences.getString(LOCATIONS_KEY, "[]"), Array<Location>::class.java)) else listOf()
        }
        set(value) = preferences.edit().putString(LOCATIONS_KEY, gson.toJson(value)).apply()

    companion object {
        const val LOCATIONS_KEY: String = "locations"
        const val LEGACY_CURRENT_LOCATION_KEY: String = "currentLocation"
    }
}
