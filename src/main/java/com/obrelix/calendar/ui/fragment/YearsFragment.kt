/*
 * Shows a vertical, page-snapping list of years for the calendar type passed in arguments, backed
 * by YearsViewModel. Each emission from the view model's years LiveData replaces the adapter and
 * jumps to page 1, so the middle page holds the current year. Settling on page 0 or page 2 asks
 * the view model to reload around the neighbouring year, which emits again and recentres the list.
 * Tapping an item stores its start date in the view model and pops this fragment off the back
 * stack.
 */
package com.obrelix.calendar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.FragmentYearsBinding
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.yearpager.YearPagerModel
import com.obrelix.calendar.ui.adapter.YearPagerAdapter
import com.obrelix.calendar.ui.viewmodel.YearsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class YearsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and binding throws outside that
     * window.
     */
    private var _binding: FragmentYearsBinding? = null

    private val model: YearsViewModel by viewModel()

    private val binding get() = _binding!!

    /**
     * The layout manager is created once per fragment and outlives each view, and its first access
     * must happen while the fragment is attached.
     */
    val listLayoutManager by lazy {
        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    private val calendarType: CalendarType by lazy {
        // The cast fails if the fragment was not built through newInstance, because the argument
        // would be missing.
        arguments?.getSerializable(CALENDAR_TYPE_KEY) as CalendarType
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentYearsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model.init(calendarType)

        binding.toolbar.apply {
            setNavigationOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }
            inflateMenu(R.menu.dashboard)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_today -> {
                        model.selectToday()
                        // Calling init again after selectToday makes the pager rebuild around the
                        // new selection.
                        model.init(calendarType)
                        true
                    }
                    else -> false
                }
            }
        }

        binding.list.layoutManager = listLayoutManager
        model.years.observe(viewLifecycleOwner) { pagerModel ->
            pagerModel ?: return@observe

            binding.progress.visibility = View.GONE
            binding.list.adapter = YearPagerAdapter(pagerModel) {
                model.setSelectedDate(it.startDate)
                requireActivity().supportFragmentManager.popBackStack()
            }
            // With offset 0, page 1 sits flush at the top, so the scroll listener sees position 1
            // and does not trigger a reload.
            listLayoutManager.scrollToPositionWithOffset(1, 0)
        }

        PagerSnapHelper().attachToRecyclerView(binding.list)

        // When the pager settles on the first or last page, reload around the adjacent year
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Position 1 is the centred year and is left alone. The !! calls need
                    // years.value to be non-null when a scroll settles.
                    when (listLayoutManager.findFirstCompletelyVisibleItemPosition()) {
                        0 -> model.reload(model.years.value!!.previousYear.number)
                        2 -> model.reload(model.years.value!!.nextYear.number)
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the layout manager, so the next view's list can take it.
        binding.list.layoutManager = null
        _binding = null
    }

    companion object {
        private const val CALENDAR_TYPE_KEY = "calendarType"

        /**
         * Only this factory stores CALENDAR_TYPE_KEY, which calendarType reads.
         */
        fun newInstance(calendarType: CalendarType): Fragment =
                YearsFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(CALENDAR_TYPE_KEY, calendarType)
                    }
                }
    }
}
