/*
 * Exposes the first location from `LocationRepository`, read once at creation; null when the
 * repository has none.
 */
package com.obrelix.calendar.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.repository.LocationRepository

class AppViewModel(locationRepository: LocationRepository) : ViewModel() {

    val location: Location?

    init {
        val locations = locationRepository.locations

        location = locations.firstOrNull()
    }
}
