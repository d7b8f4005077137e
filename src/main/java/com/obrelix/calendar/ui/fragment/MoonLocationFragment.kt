/*
 * Shows a map centred on the model's location, with lines pointing along the sun and moon
 * directions for a time the user picks in a SunMoonAltitudeView. The view model's
 * astronomical-state LiveData feeds the altitude view, and the altitude view's selected item
 * drives the toolbar title, the moon illumination view and the map lines. The map comes from an
 * async callback, so both the map callback and the selection observer call updateEventAngles, and
 * whichever happens last draws the lines. Scrolling near either end of the altitude view asks the
 * model to load more states, which come back through the same LiveData.
 */
package com.obrelix.calendar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.obrelix.calendar.R
import com.obrelix.calendar.astronomy.MoonRiseSetCalculator
import com.obrelix.calendar.astronomy.SunRiseSetCalculator
import com.obrelix.calendar.databinding.FragmentMoonLocationBinding
import com.obrelix.calendar.ui.view.SunMoonAltitudeView
import com.obrelix.calendar.ui.viewmodel.MoonLocationViewModel
import com.obrelix.calendar.util.jodaTimeZone
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.text.SimpleDateFormat

class MoonLocationFragment : Fragment() {
    companion object {
        /**
         * Each direction line runs 100 km (100000 m) from the location to a point along the given
         * heading.
         */
        private const val LINE_LENGTH_IN_METERS = 100000.0

        /**
         * Draw order on the map: the dashed rise and set lines sit below the current sun line,
         * which sits below the current moon line.
         */
        private const val RISE_SET_Z_INDEX = 1F
        private const val SUN_AZIMUTH_Z_INDEX = 2F
        private const val MOON_AZIMUTH_Z_INDEX = 3F

        fun newInstance(): Fragment = MoonLocationFragment()
    }

    /**
     * Tracks which map type is shown; switchMode flips between the two values.
     */
    enum class Mode {
        DEFAULT,
        SATELLITE
    }

    private var _binding: FragmentMoonLocationBinding? = null

    private val model: MoonLocationViewModel by viewModel()

    /**
     * Stays null until getMapAsync delivers the map, so callers reach it through a null check.
     */
    var map: GoogleMap? = null

    /**
     * The map objects drawn last, kept so the next update can remove or keep them instead of
     * stacking new lines.
     */
    private var moonLine: Polyline? = null
    private var moonSetLine: Polyline? = null
    private var moonRiseLine: Polyline? = null
    private var sunLine: Polyline? = null
    private var sunSetLine: Polyline? = null
    private var sunRiseLine: Polyline? = null

    /**
     * Set in onViewCreated before the menu click listener exists, so switchMode always sees it
     * set.
     */
    private lateinit var switchModeItem: MenuItem
    var mode = Mode.DEFAULT

    /**
     * Lazy because resources need an attached fragment; the first use is inside updateEventAngles.
     */
    private val lineWidth by lazy {
        resources.getDimensionPixelSize(R.dimen.sun_moon_event_direction_line_width).toFloat()
    }

    private val dash by lazy {
        Dash(resources.getDimensionPixelSize(R.dimen.sun_moon_event_direction_dash_width).toFloat())
    }

    private val gap by lazy {
        Gap(resources.getDimensionPixelSize(R.dimen.sun_moon_event_direction_gap_width).toFloat())
    }

    /**
     * Dash-gap pattern that marks the rise and set lines apart from the solid current-position
     * lines.
     */
    private val linePattern by lazy {
        listOf<PatternItem>(dash, gap)
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMoonLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { requireActivity().supportFragmentManager.popBackStack() }
        binding.toolbar.inflateMenu(R.menu.moon_altitude)
        switchModeItem = binding.toolbar.menu.findItem(R.id.action_switch_mode)
        binding.toolbar.setOnMenuItemClickListener {
            when (it?.itemId) {
                R.id.action_switch_mode -> switchMode()
            }
            true
        }
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        val mapFragment = (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
        // The map can arrive before or after the first selection, so this callback draws lines for
        // a selection that already exists.
        mapFragment.getMapAsync { googleMap ->
            map = googleMap

            val defaultLocation =
                LatLng(model.location.latitude, model.location.longitude)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 13f))
            googleMap.addMarker(MarkerOptions().position(defaultLocation))

            googleMap.uiSettings.apply {
                // All gestures are off, so the camera stays on the location marker.
                setAllGesturesEnabled(false)
            }

            val snapshot = binding.altitudes.selectedItem.value
            if (snapshot != null) {
                updateEventAngles(googleMap, snapshot)
            }
        }
        // New or extended data replaces the altitude view's content; a null value is ignored.
        model.astronomicalStateLiveData.observe(viewLifecycleOwner, { snapshots ->
            if (snapshots != null) {
                binding.altitudes.setData(snapshots)
                // The flag lives in the view model, so the initial time is selected only once and
                // not again when the view is recreated.
                if (!model.initialTimeSet) {
                    binding.altitudes.selectTime(model.initialTime)
                    model.initialTimeSet = true
                }
            }
        })
        binding.altitudes.selectedItem.observe(viewLifecycleOwner, { snapshot ->
            if (snapshot != null) {
                val dateTime = snapshot.time.withZone(model.location.jodaTimeZone())

                // The time is moved into the location's zone, then its local fields are read as a
                // Date in the device zone, so the text shows the location's wall clock. For
                // example, 12:00 UTC at a UTC+2 location shows as 14:00 on any device.
                binding.toolbar.title = SimpleDateFormat.getDateInstance(DateFormat.LONG).format(dateTime.toLocalDateTime().toDate())
                binding.toolbar.subtitle = SimpleDateFormat.getTimeInstance(DateFormat.SHORT).format(dateTime.toLocalDateTime().toDate())
                binding.moonIllumination.setIllumination(snapshot.moonIllumination)
                // Before the map is ready only the toolbar and illumination update; the map
                // callback draws the lines later.
                map?.let {
                    updateEventAngles(it, snapshot)
                }
            }
        })
        // Paging at either edge of the altitude view loads earlier or later states.
        binding.altitudes.callbacks = object : SunMoonAltitudeView.Callbacks {
            override fun onNearBeginning() {
                model.loadBackward()
            }

            override fun onNearEnd() {
                model.loadForward()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view can be collected; any later binding access throws.
        _binding = null
    }

    /**
     * The menu icon and title always name the other mode, the one a tap would switch to.
     */
    private fun switchMode() {
        mode = if (mode == Mode.DEFAULT) Mode.SATELLITE else Mode.DEFAULT
        when (mode) {
            Mode.DEFAULT -> {
                map?.mapType = GoogleMap.MAP_TYPE_NORMAL
                switchModeItem.setIcon(R.drawable.ic_map_satellite)
                switchModeItem.setTitle(R.string.show_satellite)
            }
            Mode.SATELLITE -> {
                map?.mapType = GoogleMap.MAP_TYPE_SATELLITE
                switchModeItem.setIcon(R.drawable.ic_map_default)
                switchModeItem.setTitle(R.string.hide_satellite)
            }
        }
    }

    /**
     * Draws dashed rise and set direction lines for the sun and moon on the day of the given
     * state, plus solid lines toward the sun and moon at that moment if they are above the
     * horizon. Each azimuth is passed to SphericalUtil.computeOffset as a heading, which it reads
     * as degrees clockwise from north.
     */
    private fun updateEventAngles(
        googleMap: GoogleMap,
        currentState: MoonLocationViewModel.AstronomicalState,
    ) {
        val location = LatLng(model.location.latitude, model.location.longitude)
        val sunRiseSet = SunRiseSetCalculator.calculate(currentState.time, model.location)
        // The sunrise direction comes from the model's state at the computed sunrise time.
        val sunriseAzimuth = model.getSnapshot(sunRiseSet.first).sunAzimuth
        val sunRisePolyline = Pair(
                location,
                SphericalUtil.computeOffset(location, LINE_LENGTH_IN_METERS, sunriseAzimuth)
        )
        // A rise or set line is rebuilt only when its far end moves. Selections on the same day
        // give the same endpoint, so the line is left in place.
        if (sunRiseLine == null || sunRiseLine?.points?.last() != sunRisePolyline.second) {
            sunRiseLine?.remove()
            sunRiseLine = googleMap.addPolyline(
                PolylineOptions().add(sunRisePolyline.first).add(sunRisePolyline.second)
                    .color(ContextCompat.getColor(requireContext(), R.color.sun))
                    .width(lineWidth).pattern(linePattern).zIndex(RISE_SET_Z_INDEX)
            )
        }
        val sunsetAzimuth = model.getSnapshot(sunRiseSet.second).sunAzimuth
        val sunSetPolyline = Pair(
                location,
                SphericalUtil.computeOffset(location, LINE_LENGTH_IN_METERS, sunsetAzimuth)
        )
        if (sunSetLine == null || sunSetLine?.points?.last() != sunSetPolyline.second) {
            sunSetLine?.remove()
            sunSetLine = googleMap.addPolyline(
                PolylineOptions().add(sunSetPolyline.first).add(sunSetPolyline.second)
                    .color(ContextCompat.getColor(requireContext(), R.color.sun))
                    .width(lineWidth).pattern(linePattern).zIndex(RISE_SET_Z_INDEX)
            )
        }
        // The moon may have no rise or no set for the given time, so each side is drawn or cleared
        // on its own.
        val moonRiseSet = MoonRiseSetCalculator.calculate(currentState.time, model.location)
        if (moonRiseSet.rise != null) {
            val moonriseAzimuth = model.getSnapshot(moonRiseSet.rise).moonAzimuth
            val moonRisePolyline = Pair(
                    location,
                    SphericalUtil.computeOffset(location, LINE_LENGTH_IN_METERS, moonriseAzimuth)
            )
            if (moonRiseLine == null || moonRiseLine?.points?.last() != moonRisePolyline.second) {
                moonRiseLine?.remove()
                moonRiseLine = googleMap.addPolyline(
                    PolylineOptions().add(moonRisePolyline.first).add(moonRisePolyline.second)
                        .color(ContextCompat.getColor(requireContext(), R.color.moon))
                        .width(lineWidth).pattern(linePattern).zIndex(RISE_SET_Z_INDEX)
                )
            }
        } else {
            // Clears the line from an earlier day so an old moonrise direction doesn't stay on the
            // map.
            moonRiseLine?.remove()
            moonRiseLine = null
        }
        if (moonRiseSet.set != null) {
            val moonSetAzimuth = model.getSnapshot(moonRiseSet.set).moonAzimuth
            val moonSetPolyline = Pair(
                    location,
                    SphericalUtil.computeOffset(location, LINE_LENGTH_IN_METERS, moonSetAzimuth)
            )
            if (moonSetLine == null || moonSetLine?.points?.last() != moonSetPolyline.second) {
                moonSetLine?.remove()
                moonSetLine = googleMap.addPolyline(
                    PolylineOptions().add(moonSetPolyline.first).add(moonSetPolyline.second)
                        .color(ContextCompat.getColor(requireContext(), R.color.moon))
                        .width(lineWidth).pattern(linePattern).zIndex(RISE_SET_Z_INDEX)
                )
            }
        } else {
            moonSetLine?.remove()
            moonSetLine = null
        }

        // The current sun line changes on every selection, so it is always removed and redrawn,
        // and only while the sun's altitude is above zero.
        sunLine?.remove()
        if (currentState.sunAltitude > 0) {
            sunLine = googleMap.addPolyline(
                PolylineOptions().add(location)
                    .add(SphericalUtil.computeOffset(location, LINE_LENGTH_IN_METERS, currentState.sunAzimuth))
                    .color(ContextCompat.getColor(requireContext(), R.color.sun))
                    .width(lineWidth).zIndex(SUN_AZIMUTH_Z_INDEX)
            )
        }

        moonLine?.remove()
        // As with the sun, the moon line is shown only while the moon's altitude is above zero.
        if (currentState.moonAltitude > 0) {
            moonLine = googleMap.addPolyline(
                PolylineOptions().add(location)
                    .add(SphericalUtil.computeOffset(location, LINE_LENGTH_IN_METERS, currentState.moonAzimuth))
                    .color(ContextCompat.getColor(requireContext(), R.color.moon))
                    .width(lineWidth).zIndex(MOON_AZIMUTH_Z_INDEX)
            )
        }
    }
}
