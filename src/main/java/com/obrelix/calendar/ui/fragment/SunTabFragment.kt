/*
 * Shows sunrise, sunset, dawn and dusk times for the selected date and location, plus a warning
 * icon that opens a dialog. The view is filled once from the first calendar day the shared view
 * model emits, then redrawn on each later emission, with collection paused while the view is below
 * RESUMED. Location and date are read from the model at each redraw; only the day comes from the
 * flow.
 */
package com.obrelix.calendar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed

import com.obrelix.calendar.R
import com.obrelix.calendar.astronomy.DawnDuskCalculator
import com.obrelix.calendar.astronomy.SunRiseSetCalculator
import com.obrelix.calendar.databinding.FragmentTabSunBinding
import com.obrelix.calendar.model.CalendarDay
import com.obrelix.calendar.model.DayType
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel
import com.obrelix.calendar.util.jodaTimeZone

import java.text.DateFormat
import java.text.SimpleDateFormat

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SunTabFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading `binding` outside that window
     * throws.
     */
    private var _binding: FragmentTabSunBinding? = null
    private val binding: FragmentTabSunBinding
        get() = _binding!!

    private val model by sharedViewModel<DashboardViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTabSunBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Drawing from the first emission fills the fields before the fragment is resumed.
            updateUI(model.calendarDay.first(), model.location, model.selectedDate)
            whenResumed {
                model.calendarDay.collect { updateUI(it, model.location, model.selectedDate) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view is not held past its lifecycle.
        _binding = null
    }

    private fun updateUI(day: CalendarDay, location: Location, date: DateTime) {
        val formatter = SimpleDateFormat.getTimeInstance(DateFormat.SHORT)
        val sunRiseSet = SunRiseSetCalculator.calculate(date, location)
        binding.rise.text = formatter.format(
            sunRiseSet.first.withZone(location.jodaTimeZone()).toLocalDateTime().toDate()
        )
        binding.set.text = formatter.format(
            sunRiseSet.second.withZone(location.jodaTimeZone()).toLocalDateTime().toDate()
        )
        val dawnDusk = DawnDuskCalculator.calculate(date, location)
        // A null dawn or dusk time shows the R.string.none text instead of a time.
        binding.dawn.text = dawnDusk.first?.let {
            formatter.format(
                it.withZone(location.jodaTimeZone()).toLocalDateTime().toDate()
            )
        } ?: run { getString(R.string.none) }
        binding.dusk.text = dawnDusk.second?.let {
            formatter.format(
                it.withZone(location.jodaTimeZone()).toLocalDateTime().toDate()
            )
        } ?: run { getString(R.string.none) }
        // The warning shows only when the day has no dawn and is not a WORK_DAY; a work day
        // without dawn keeps it hidden.
        if (!day.hasDawn && day.type != DayType.WORK_DAY) {
            binding.warning.visibility = View.VISIBLE
        } else binding.warning.visibility = View.GONE
        // Each redraw sets the listener again, replacing the earlier one.
        binding.warning.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.no_dawn_warning))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
