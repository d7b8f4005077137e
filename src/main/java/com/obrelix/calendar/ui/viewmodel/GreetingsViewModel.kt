/*
 * Stores a place the user picked as the only saved location, converting it with `LocationFactory`
 * inside a coroutine. It signals start and completion through two LiveData flags that observers
 * watch.
 */
package com.obrelix.calendar.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.libraries.places.api.model.Place
import com.obrelix.calendar.repository.LocationRepository
import com.obrelix.calendar.repository.TimeZonesRepository
import com.obrelix.calendar.util.LocationFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GreetingsViewModel (
    private val locationRepository: LocationRepository,
    private val timeZonesRepository: TimeZonesRepository,
    private val app: Application) : AndroidViewModel(app) {

    val selectedNewPlace: MutableLiveData<Boolean> = MutableLiveData()
    val showProgressIndicator: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * `GlobalScope` is not tied to this view model, so the save continues even if the view model
     * is cleared. `postValue` is needed because the coroutine does not run on the main thread.
     */
    fun selectPlace(place: Place, lookupCity: Boolean): Job = GlobalScope.launch {
        showProgressIndicator.postValue(true)
        // Replaces the entire list with one entry, discarding any previously stored locations.
        locationRepository.locations = listOf(LocationFactory.fromPlace(place, timeZonesRepository, app, lookupCity))
        selectedNewPlace.postValue(true)
    }
}
