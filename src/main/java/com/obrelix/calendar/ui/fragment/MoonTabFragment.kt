/*
 * Shows the moon's rise time, set time and illumination for the shared view model's location and
 * selected date. onViewCreated draws the values once right away, then draws them again on each
 * calendarDay emission while the view is resumed. updateUI writes through the binding, so it may
 * run only between onCreateView and onDestroyView.
 */
package com.obrelix.calendar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obrelix.calendar.R
import com.obrelix.calendar.astronomy.MoonRiseSetCalculator
import com.obrelix.calendar.databinding.FragmentTabMoonBinding
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel
import com.obrelix.calendar.util.jodaTimeZone
import java.text.SimpleDateFormat
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.shredzone.commons.suncalc.MoonIllumination

class MoonTabFragment : Fragment() {

    private var _binding: FragmentTabMoonBinding? = null
    internal val model by sharedViewModel<DashboardViewModel>()
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTabMoonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateUI(model.location, model.selectedDate)

        // The collector is tied to the view's lifecycle and pauses while the view is not resumed;
        // the emitted value is ignored and the current location and date are read again from the
        // model.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            model.calendarDay.collect {
                updateUI(model.location, model.selectedDate)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rise and set instants are shifted into the location's time zone and formatted in the
     * locale's short time style; a null rise or set shows the none string instead.
     */
    internal fun updateUI(location: Location, date: DateTime) {
        val riseSet = MoonRiseSetCalculator.calculate(date, location)
        val fmt = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT)
        if (riseSet.rise != null) {
            binding.rise.text =
                fmt.format(riseSet.rise.withZone(location.jodaTimeZone()).toLocalDateTime().toDate())
        } else {
            binding.rise.text = getString(R.string.none)
        }
        if (riseSet.set != null) {
            binding.set.text =
                fmt.format(riseSet.set.withZone(location.jodaTimeZone()).toLocalDateTime().toDate())
        } else {
            binding.set.text = getString(R.string.none)
        }

        // Two whole percentages, for the selected date and one day later; for example, a fraction
        // of 0.456 becomes 46.
        binding.illumination.text = getString(
            R.string.d_hyphen_d_percent,
            (MoonIllumination.compute().on(date.toDate()).execute().fraction * 100).roundToInt(),
            (MoonIllumination.compute().on(date.toDate()).plusDays(1).execute().fraction * 100).roundToInt()
        )
    }
}
