/*
 * Builds a timeline of sun and moon positions and moon illumination for the first stored location,
 * sampled every five minutes around the selected day. The constructor derives initialTime. A
 * background coroutine then seeds the list with one snapshot at that time, extends it 2000 steps
 * backward and 2000 steps forward, and posts the whole list once. loadBackward and loadForward can
 * be called again later to widen the range. Each of them reads the current earliest or latest
 * entry, so the list must already hold a snapshot.
 */
package com.obrelix.calendar.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrelix.calendar.repository.LocationRepository
import com.obrelix.calendar.repository.SelectedDateRepository
import com.obrelix.calendar.util.beginningOfDay
import com.obrelix.calendar.util.jodaTimeZone
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.shredzone.commons.suncalc.MoonIllumination
import org.shredzone.commons.suncalc.MoonPosition
import org.shredzone.commons.suncalc.SunPosition

class MoonLocationViewModel(
    locationRepository: LocationRepository,
    selectedDateRepository: SelectedDateRepository
) : ViewModel() {

    val location = locationRepository.locations.first()

    var initialTimeSet = false

    /**
     * Kept in ascending time order: backward batches are inserted at the front and forward batches
     * are appended at the end.
     */
    private val astronomicalState: MutableList<AstronomicalState> = mutableListOf()

    val astronomicalStateLiveData = MutableLiveData<List<AstronomicalState>>()

    // Selected day at the location's current time of day
    val initialTime: DateTime = run {
        val date = selectedDateRepository.selectedDate.withZone(location.jodaTimeZone())
        // Example: if it is 14:30 at the location, minuteOfDay is 870, so the result is 14:30 on
        // the selected day.
        date.beginningOfDay().plusMinutes(DateTime.now(location.jodaTimeZone()).minuteOfDay)
    }

    init {
        if (astronomicalState.isEmpty()) {
            // Snapshots are computed off the main thread, which is why both load calls pass false
            // and the result is delivered with postValue.
            GlobalScope.launch {
                astronomicalState.add(getSnapshot(initialTime))
                loadBackward(false)
                loadForward(false)
                astronomicalStateLiveData.postValue(astronomicalState)
            }
        }
    }

    fun loadBackward(notifyLiveData: Boolean = true) {
        val listAstronomicalState: ArrayList<AstronomicalState> = ArrayList()
        // Steps i = 1..2000 go back 5 to 10000 minutes (about 6.9 days) from the earliest entry.
        // The list is not changed inside the loop, so that earliest time is the same for every
        // step.
        for (i in 1 until 2001) {
            val minutes = 5 * i
            val minTime = astronomicalState.minByOrNull { it.time }?.time
            // Throws if the list is empty, so at least one snapshot must already exist.
            val time = minTime!!.minusMinutes(minutes)
            listAstronomicalState.add(getSnapshot(time))
        }
        // The batch runs from newest to oldest, and reversing it keeps the whole list ascending.
        astronomicalState.addAll(0, listAstronomicalState.reversed())
        if (notifyLiveData) {
            // Setting value directly must happen on the main thread.
            astronomicalStateLiveData.value = astronomicalState
        }
    }

    fun loadForward(notifyLiveData: Boolean = true) {
        val listAstronomicalState: ArrayList<AstronomicalState> = ArrayList()
        // Mirrors loadBackward: it covers 5 to 10000 minutes after the latest entry, already in
        // ascending order, so the batch is appended as it is.
        for (i in 1 until 2001) {
            val minutes = 5 * i
            val maxTime = astronomicalState.maxByOrNull { it.time }?.time
            val time = maxTime!!.plusMinutes(minutes)
            listAstronomicalState.add(getSnapshot(time))
        }
        astronomicalState.addAll(listAstronomicalState)
        if (notifyLiveData) {
            astronomicalStateLiveData.value = astronomicalState
        }
    }

    fun getSnapshot(time: DateTime): AstronomicalState {
        val sunPosition = SunPosition
            .compute()
            .at(location.latitude, location.longitude)
            .on(time.toDate())
            .execute()
        val moonPosition = MoonPosition
            .compute()
            .at(location.latitude, location.longitude)
            .on(time.toDate())
            .execute()
        // Illumination takes no coordinates; only the time is given.
        val moonIllumination = MoonIllumination
            .compute()
            .on(time.toDate())
            .execute()
        return AstronomicalState(
            time = time,
            sunAltitude = sunPosition.altitude,
            sunAzimuth = sunPosition.azimuth,
            moonAltitude = moonPosition.altitude,
            moonAzimuth = moonPosition.azimuth,
            moonIllumination = moonIllumination.fraction
        )
    }

    class AstronomicalState(
        val time: DateTime,
        val sunAltitude: Double,
        val sunAzimuth: Double,
        val moonAltitude: Double,
        val moonAzimuth: Double,
        val moonIllumination: Double,
    )
}
