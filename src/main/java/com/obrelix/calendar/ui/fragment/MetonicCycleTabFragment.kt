/*
 * Shows which year of the 19-year Metonic cycle the current lunation's year falls in, as one of
 * nineteen drawables. The fragment reads the calendar day from a view model shared with its host
 * activity. It draws the first value as soon as its view is created, then redraws on each later
 * value while resumed. The view binding exists only between onCreateView and onDestroyView.
 */
package com.obrelix.calendar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.FragmentMetonicCycleBinding
import com.obrelix.calendar.model.Lunation
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MetonicCycleTabFragment : Fragment() {
    private var _binding: FragmentMetonicCycleBinding? = null
    /**
     * Throws if used outside the view lifecycle, since _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Obtained from the activity scope through Koin, so sibling fragments read the same
     * calendarDay flow.
     */
    internal val model: DashboardViewModel by sharedViewModel()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMetonicCycleBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed,
        // before the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            // Drawing the first value here fills the image even before the fragment reaches the
            // resumed state.
            val day = model.calendarDay.first()
            updateUI(day.lunation)
            whenResumed {
                model.calendarDay.collect { day -> updateUI(day.lunation) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    internal fun updateUI(lunation: Lunation) {
        val year = lunation.year
        val metonicCycleYear = getMetonicCycleYear(year)

        // Any value outside 1 to 19 maps to resource 0, which leaves the image with no drawable.
        binding.cycleImage.setImageResource(when (metonicCycleYear) {
            1 -> R.drawable.metonic_cycle_1
            2 -> R.drawable.metonic_cycle_2
            3 -> R.drawable.metonic_cycle_3
            4 -> R.drawable.metonic_cycle_4
            5 -> R.drawable.metonic_cycle_5
            6 -> R.drawable.metonic_cycle_6
            7 -> R.drawable.metonic_cycle_7
            8 -> R.drawable.metonic_cycle_8
            9 -> R.drawable.metonic_cycle_9
            10 -> R.drawable.metonic_cycle_10
            11 -> R.drawable.metonic_cycle_11
            12 -> R.drawable.metonic_cycle_12
            13 -> R.drawable.metonic_cycle_13
            14 -> R.drawable.metonic_cycle_14
            15 -> R.drawable.metonic_cycle_15
            16 -> R.drawable.metonic_cycle_16
            17 -> R.drawable.metonic_cycle_17
            18 -> R.drawable.metonic_cycle_18
            19 -> R.drawable.metonic_cycle_19
            else -> 0
        })
    }


    /**
     * Returns the year within the 19-year Metonic cycle.
     *
     * The formula (lunisolarYear - 13) shifts the reference point so that year 13 is cycle
     * year 1, then modulo 19 wraps the result into the cycle.
     *
     * @param lunisolarYear The input year in the lunisolar calendar
     * @return The corresponding Metonic cycle year
     */
    private fun getMetonicCycleYear(lunisolarYear: Int): Int {
        // Year 13 gives 0 % 19 + 1 = 1, year 31 gives 19, and year 32 wraps to 1. Below 13 the
        // Kotlin remainder is negative, so year 5 gives -8 + 1 = -7.
        return (lunisolarYear - 13) % 19 + 1
    }
}
