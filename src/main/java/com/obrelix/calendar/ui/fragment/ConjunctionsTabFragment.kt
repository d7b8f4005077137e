/*
 * Shows the previous and next conjunction around the dashboard's selected date, as local month,
 * day and time for the selected location. Location and date are read from the shared dashboard
 * model. The screen is drawn once when the view is created and redrawn on every emission of
 * calendarDay while the view is resumed. The emitted value itself is ignored, and the model's
 * current fields are read again each time. The "more" button swaps in ConjunctionsFragment with
 * the location's zone and puts it on the back stack, so that screen's back navigation returns
 * here.
 */
package com.obrelix.calendar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.FragmentTabConjunctionsBinding
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.ui.viewmodel.ConjunctionsViewModel
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel
import com.obrelix.calendar.util.jodaTimeZone

import java.text.SimpleDateFormat

import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConjunctionsTabFragment : Fragment() {

    private var _binding: FragmentTabConjunctionsBinding? = null
    private val binding get() = _binding!!

    /**
     * sharedViewModel scopes this model to the activity, so the tab sees the same location and
     * selected date as the rest of the dashboard.
     */
    internal val dashboardModel: DashboardViewModel by sharedViewModel()
    private val conjunctionsModel: ConjunctionsViewModel by viewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View  {
        _binding = FragmentTabConjunctionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateUI(dashboardModel.location, dashboardModel.selectedDate)

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            dashboardModel.calendarDay.collect {
                updateUI(dashboardModel.location, dashboardModel.selectedDate)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    internal fun updateUI(location: Location, date: DateTime) {
        // withZone keeps the same instant and changes only the displayed fields. For example,
        // 23:00 UTC becomes 01:00 on the following day in a UTC+2 location.
        val previousConjunctionLocalTime = conjunctionsModel.getPreviousConjunction(date).date.withZone(location.jodaTimeZone())
        val nextConjunctionLocalTime = conjunctionsModel.getNextConjunction(date).date.withZone(location.jodaTimeZone())

        // "d" prints the day of month without a leading zero. The time uses the locale's short
        // style.
        val dayFormat = SimpleDateFormat("d")
        val timeFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT)

        binding.previousConjunctionMonth.text = previousConjunctionLocalTime.monthOfYear().asShortText
        // toLocalDateTime().toDate() rebuilds the location's wall-clock fields in the device's
        // default zone. SimpleDateFormat also formats in that default zone, so it prints the
        // location's local time rather than the device's.
        binding.previousConjunctionDay.text = dayFormat.format(previousConjunctionLocalTime.toLocalDateTime().toDate())
        binding.previousConjunctionTime.text = timeFormat.format(previousConjunctionLocalTime.toLocalDateTime().toDate())

        binding.nextConjunctionMonth.text = nextConjunctionLocalTime.monthOfYear().asShortText
        binding.nextConjunctionDay.text = dayFormat.format(nextConjunctionLocalTime.toLocalDateTime().toDate())
        binding.nextConjunctionTime.text = timeFormat.format(nextConjunctionLocalTime.toLocalDateTime().toDate())

        // The listener is set again on every update, so it always carries the zone of the latest
        // location.
        binding.moreConjunctions.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out,
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                    )
                    .replace(R.id.fragment_container,
                            ConjunctionsFragment.newInstance(location.jodaTimeZone()))
                    .addToBackStack(null)
                    .commit()
        }
    }

}
