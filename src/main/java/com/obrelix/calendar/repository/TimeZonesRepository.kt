/*
 * Finds a time zone ID for a coordinate by asking the Google time zone web service, then falls
 * back to an offline lookup on any failure.
 */
package com.obrelix.calendar.repository

import com.google.gson.Gson
import com.obrelix.calendar.util.TimezoneMapper
import okhttp3.OkHttpClient
import okhttp3.Request

class TimeZonesRepository(private val httpClient: OkHttpClient, private val gson: Gson) {

    fun getTimeZone(latitude: Double, longitude: Double): String {
        try {
            // The timestamp is in seconds, so the current time in milliseconds is divided by 1000.
            val url = "$TIMEZONE_API_URL?location=$latitude,$longitude&timestamp=${System.currentTimeMillis() / 1000}&key=YOUR_GOOGLE_API_KEY"
            val request = Request.Builder().url(url).build()
            // execute() blocks until the network call finishes, so this method must not run on the
            // main thread.
            val responseBody = httpClient.newCall(request).execute().body?.string()
            // A missing body becomes an empty string, which Gson parses to null, so the exception
            // is thrown and the catch uses the offline lookup.
            return gson.fromJson(responseBody ?: "", TimeZone::class.java)?.timeZoneId ?: throw Exception("Could not get time zone from Google")
        } catch (e: Throwable) {
            // Falling back to the offline time zone lookup
            return TimezoneMapper.latLngToTimezoneString(latitude, longitude)
        }
    }

    companion object {
        private const val TIMEZONE_API_URL = "https://maps.googleapis.com/maps/api/timezone/json"
    }

    private data class TimeZone(val timeZoneId: String)
}
