package com.obrelix.calendar.util

import android.content.Context
import android.content.Intent
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.obrelix.calendar.R

/**
 * The two ways to a place that the greeting and the dashboard offer: the device's current place
 * and the place search screen.
 */
object PlaceSearch {

    private val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)

    /**
     * Calls back with the single most likely place, or with null when the search failed or found
     * none. Needs ACCESS_FINE_LOCATION.
     */
    fun findCurrentPlace(context: Context, onResult: (Place?) -> Unit) {
        initialize(context)
        Places.createClient(context).findCurrentPlace(FindCurrentPlaceRequest.builder(fields).build())
            .addOnCompleteListener { task ->
                onResult(if (task.isSuccessful) task.result!!.placeLikelihoods.maxByOrNull { it.likelihood }?.place else null)
            }
    }

    /**
     * The search screen's intent; Autocomplete.getPlaceFromIntent reads the place from its result.
     */
    fun searchIntent(context: Context): Intent {
        initialize(context)
        return Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .setTypeFilter(TypeFilter.CITIES).build(context)
    }

    /**
     * Places may already be initialized by the other path, so it is initialized only once.
     */
    private fun initialize(context: Context) {
        if (!Places.isInitialized()) {
            Places.initialize(context, context.getString(R.string.google_api_key))
        }
    }
}
