/*
 * Renders one calendar day on the home tab: its title and day type, a Gregorian or lunisolar date,
 * the moon's illumination for that day and the next, dawn and dusk times, and a warning for a
 * non-work day without dawn. The fragment reads a view model shared through Koin. Once the view
 * exists it draws the current day, then redraws for each new day the model emits while resumed.
 * The binding exists only between onCreateView and onDestroyView, so all drawing runs in the
 * view's lifecycle scope.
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
import com.obrelix.calendar.databinding.FragmentTabHomeBinding
import com.obrelix.calendar.model.CalendarDay
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.DayType
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel
import com.obrelix.calendar.util.Ordinals
import com.obrelix.calendar.util.jodaTimeZone
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.joda.time.Days
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.shredzone.commons.suncalc.MoonIllumination

class HomeTabFragment : Fragment() {

    /**
     * Nullable so onDestroyView can drop the view hierarchy while the fragment instance lives on.
     */
    private var _binding: FragmentTabHomeBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    /**
     * Koin's sharedViewModel scopes the model to the host activity, so this tab reads the same
     * day, calendar type and location as its siblings.
     */
    private val model: DashboardViewModel by sharedViewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTabHomeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Draws the day at once, even before the view reaches the resumed state.
            updateUI(model.calendarDay.first(), model.calendarType, model.location)

            // Collection runs only while the view lifecycle is resumed and ends when the view is
            // destroyed.
            whenResumed {
                model.calendarDay.collect {
                    updateUI(it, model.calendarType, model.location)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any binding access after this throws, which is why updates run only from the view
        // lifecycle scope.
        _binding = null
    }

    @Suppress("DefaultLocale")
    private fun updateUI(day: CalendarDay, calendarType: CalendarType, location: Location) {
        val dayTypeString = when (day.type) {
            DayType.NEW_MOON_DAY -> getString(R.string.new_moon_day)
            DayType.SABBATH_DAY -> getString(R.string.sabbath_day)
            DayType.WORK_DAY -> getString(R.string.work_day)
            DayType.NO_WORK_DAY -> getString(R.string.no_work_day)
            DayType.NO_WORK_EVENING -> getString(R.string.no_work_evening)
        }

        // An empty feast name means an ordinary day: the day type becomes the title, and the
        // subtitle shows only the no-work-evening note when that flag is set.
        if (day.feastName == "") {
            binding.title.text = dayTypeString
            binding.subtitle.text = ""

            if (day.noWorkEvening) {
                binding.subtitle.text = requireContext().getString(R.string.no_work_evening)
            }
        } else {
            binding.title.text = day.feastName
            binding.subtitle.text = dayTypeString
        }

        when (calendarType) {
            CalendarType.GREGORIAN -> {
                // Shifting into the location's zone and then taking local wall time makes the
                // printed date follow the location's calendar rather than the device's zone.
                binding.date.text = SimpleDateFormat
                    .getDateInstance(SimpleDateFormat.LONG)
                    .format(day.dayStart.withZone(location.jodaTimeZone()).toLocalDateTime().toDate())
            }
            CalendarType.LUNISOLAR -> {
                // The month's first day counts as day 1, so a day two days after it gives
                // daysBetween 2 and shows day 3.
                binding.date.text = getString(
                    R.string.day_d_s_lunation_d,
                    Days.daysBetween(
                        day.month.firstDay.withZone(location.jodaTimeZone()),
                        day.dayStart.withZone(location.jodaTimeZone())
                    ).days + 1,
                    Ordinals.getMonthOrdinal(day.lunation.number, resources),
                    day.lunation.year
                )
            }
        }

        // The fraction is 0 to 1, so 0.424 today and 0.517 tomorrow display as 42-52 percent.
        val illumination = MoonIllumination.compute()
            .on(day.dayStart.toDate())
            .execute()
            .fraction * 100

        val futureIllumination = MoonIllumination.compute()
            .on(day.dayStart.toDate())
            .plusDays(1)
            .execute()
            .fraction * 100

        binding.illumination.text = getString(
            R.string.d_hyphen_d_percent,
            illumination.roundToInt(),
            futureIllumination.roundToInt()
        )

        // Either side is null when the location has no dawn or dusk that day, and is then shown as
        // none.
        val dawnDusk = DawnDuskCalculator.calculate(day.dayStart, location)
        val dawn = dawnDusk.first
        val dusk = dawnDusk.second
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        binding.dawnTime.text = if (dawn == null)
            getString(R.string.none)
        else
            timeFormat.format(dawn.withZone(location.jodaTimeZone()).toLocalDateTime().toDate())

        binding.duskTime.text = if (dusk == null)
            getString(R.string.none)
        else
            timeFormat.format(dusk.withZone(location.jodaTimeZone()).toLocalDateTime().toDate())

        // The warning shows only for a day without dawn that is not a work day.
        if (!day.hasDawn && day.type != DayType.WORK_DAY) {
            binding.warning.visibility = View.VISIBLE
        } else {
            binding.warning.visibility = View.GONE
        }

        // Set on every update, replacing the earlier listener.
        binding.warning.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.no_dawn_warning))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
