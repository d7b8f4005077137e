package com.obrelix.calendar.util

import android.content.Context
import android.location.Geocoder
import com.google.android.libraries.places.api.model.Place
import com.obrelix.calendar.R
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.repository.TimeZonesRepository
import java.util.Locale

object LocationFactory {

    fun fromPlace(place: Place, timeZonesRepository: TimeZonesRepository, context: Context, lookupCity: Boolean): Location {
        // Throws if the place was fetched without its coordinates.
        val latitude = place.latLng!!.latitude
        val longitude = place.latLng!!.longitude
        // The zone comes from the coordinates, not from the device.
        val timeZone = timeZonesRepository.getTimeZone(latitude, longitude)
        // use name of current city instead of Google Places location name
        var shortName = if (lookupCity)
            // any geocoding failure falls back to an empty name
            kotlin.runCatching { Geocoder(context, Locale.getDefault()) }
                    .mapCatching { geocoder -> geocoder.getFromLocation(latitude, longitude, 1) ?: listOf() }
                    .mapCatching { list -> if (list.isNotEmpty() && list.first().locality != null && list.first().locality.length > 0) list.first().locality else "" }
                    .getOrDefault("")
        else ""
        // use Google Places location name if city not found
        if (shortName.isEmpty()) {
            // Long names are shortened below, but a city name from the geocoder is used as it
            // stands.
            val fullName = place.name ?: context.getString(R.string.unnamed_location)
            shortName = getShortName(fullName)
        }
        return Location(shortName, latitude, longitude, timeZone)
    }

    /**
     * Shorten full address name to just name of place.
     */
    private fun getShortName(fullName: String): String {
        var shortName = fullName
        // Names up to 20 characters are kept. Longer ones are cut to the text before the first
        // comma, then to 17 characters plus "...". For example, "Springfield Municipal Airport,
        // IL" becomes "Springfield Munic...".
        if (shortName.length > 20) {
            shortName = fullName.split(",").first()
            if (shortName.length > 17) shortName = shortName.substring(0, 17) + "..."
        }
        return shortName
    }

}
