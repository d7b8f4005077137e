/*
 * Shows a month calendar for one calendar type and one place, and sends taps on the calendar,
 * toolbar and place panel to a shared DashboardViewModel. Other screens replace this one in the
 * activity's fragment container. The calendar type arrives in the arguments bundle, and
 * onViewCreated hands it to model.init before any listener or observer reads the model. A place
 * can change by two asynchronous paths: a permission result followed by a current-place lookup, or
 * an autocomplete activity result. Each path selects the place, refreshes the model and shows the
 * place name, and LiveData observers push pager data into the calendar and tabs and toggle the
 * progress bar.
 */
package com.obrelix.calendar.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.FragmentDashboardBinding
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.DayCell
import com.obrelix.calendar.ui.HelpActivity
import com.obrelix.calendar.ui.view.CalendarView
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DashboardFragment : Fragment() {

    /**
     * sharedViewModel scopes the model to the hosting activity, so the replacement instance
     * created after a new place is selected finds the same model state.
     */
    private val model: DashboardViewModel by sharedViewModel()

    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so asynchronous callbacks read _binding instead.
     */
    private var _binding: FragmentDashboardBinding? = null
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast fails unless a CalendarType was stored under this key, as newInstance and
        // onCalendarTypeChanged do.
        val calendarType = requireArguments().getSerializable(CALENDAR_TYPE_KEY) as CalendarType
        model.init(calendarType)
        binding.toolbar.apply {
            // The dialog lists recent locations by name and maps the tapped index back into the
            // same snapshot, so the chosen entry matches the label the user saw.
            binding.placeNamePanel.setOnClickListener {
                val locations = model.locations
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.recent_locations)
                    .setItems(locations.map { place -> place.name }.toTypedArray()) { _, index ->
                        model.selectLocation(locations[index])
                        // A refresh follows every place selection in this fragment, so the
                        // calendar data is recomputed for the new place before the name is read
                        // back from the model.
                        model.refreshCalendarModel()
                        binding.placeName.text = model.location.name
                    }
                    .setPositiveButton(R.string.pick_location) { _, _ -> onSearchLocationManuallyClick() }
                    .setNeutralButton(R.string.locate_me) { _, _ -> onUseCurrentLocationClick() }
                    .show()
            }
            binding.placeName.text = model.location.name
            inflateMenu(R.menu.dashboard)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Returning true marks the item as handled; any other item returns false and
                    // is left to other handlers.
                    R.id.action_today -> {
                        model.selectToday()
                        true
                    }
                    else -> false
                }
            }
        }
        binding.calendar.callbacks = object : CalendarView.Callbacks {
            override fun onDayClick(day: DayCell) {
                model.selectDate(day.calendarDay.dayStart)
            }

            override fun onScrollToPreviousMonth() {
                model.selectPreviousMonth()
            }

            override fun onScrollToNextMonth() {
                model.selectNextMonth()
            }

            override fun onCalendarTypeChanged() {
                model.changeCalendarType()
                arguments = Bundle().apply {
                    putSerializable(CALENDAR_TYPE_KEY, model.calendarType)
                }
            }

            // Each navigation replaces the whole container and goes on the back stack, so Back
            // returns to this dashboard; the four animations cover enter, exit, pop-enter and
            // pop-exit.
            override fun onYearsClick() {
                requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out
                    )
                    .replace(
                        R.id.fragment_container,
                        YearsFragment.newInstance(model.calendarType)
                    )
                    .addToBackStack(null)
                    .commit()
            }

            override fun onNoWorkDaysClick() {
                requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out
                    )
                    .replace(R.id.fragment_container, NoWorkDaysFragment.newInstance())
                    .addToBackStack(null)
                    .commit()
            }
        }
        binding.help.setOnClickListener {
            startActivity(Intent(requireActivity(), HelpActivity::class.java))
        }
        // sunMoonLevels, tabs and tabIndicator are nullable binding fields, present only in some
        // layout variants, so safe calls skip them where the layout lacks them.
        binding.sunMoonLevels?.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out
                )
                .replace(R.id.fragment_container, MoonLocationFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
        model.monthPagerModel.observe(viewLifecycleOwner) { pagerModel ->
            if (pagerModel != null) {
                binding.calendar.setData(model.calendarType, pagerModel)
                binding.tabs?.run {
                    // The observer fires on every pager update, but the adapter and indicator are
                    // attached only the first time; the layout must pair a tabIndicator with the
                    // tabs, or the assertion throws.
                    if (adapter == null) {
                        adapter = TabsAdapter(this@DashboardFragment)
                        binding.tabIndicator!!.setViewPager(this)
                    }
                }
            }
        }
        // A new place rebuilds this screen as a fresh instance with the current type, with no back
        // stack entry, so Back does not return to the old place.
        model.selectedNewPlace.observe(viewLifecycleOwner) {
            requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    android.R.anim.fade_in, android.R.anim.fade_out
                )
                .replace(R.id.fragment_container, newInstance(model.calendarType))
                .commit()
        }
        model.showProgressIndicator.observe(viewLifecycleOwner) {
            // Null counts as hidden, because only an explicit true shows the bar.
            binding.progress.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including a return from the back stack or from HelpActivity, so the
        // calendar reflects any change made elsewhere.
        model.refreshCalendarModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, because onUseCurrentLocationClick asks for a single
        // permission.
        if (
            requestCode == LOCATION_REQUEST &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // The progress bar is shown before the lookup starts; each completion branch below
            // that still has a context clears it.
            model.showProgressIndicator.value = true
            // Places is initialized lazily, here or in onSearchLocationManuallyClick, whichever
            // runs first.
            if (!Places.isInitialized()) {
                Places.initialize(requireContext(), getString(R.string.google_api_key))
            }
            Places.createClient(requireContext()).findCurrentPlace(
                FindCurrentPlaceRequest.builder(
                    listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
                ).build()
            ).addOnCompleteListener { task ->
                val context = context ?: return@addOnCompleteListener
                if (task.isSuccessful) {
                    val likelyPlaces = task.result!!.placeLikelihoods
                    // Picks the most likely candidate: with likelihoods 0.2 and 0.7 it picks the
                    // 0.7 place, and an empty list yields null and leads to the error dialog.
                    val place = likelyPlaces.maxByOrNull {
                        it.likelihood
                    }?.place
                    if (place != null) {
                        model.selectPlace(place, true)
                        model.refreshCalendarModel()
                        // The view may be gone by now; a new one shows the place when it is made.
                        _binding?.placeName?.text = model.location.name
                        model.showProgressIndicator.value = false
                    } else {
                        model.showProgressIndicator.value = false
                        AlertDialog.Builder(context)
                            .setMessage(getString(R.string.could_not_find_your_location))
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    }
                } else {
                    model.showProgressIndicator.value = false
                    AlertDialog.Builder(context)
                        .setMessage(getString(R.string.could_not_find_your_location))
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (
            requestCode == PLACE_REQUEST && data != null &&
            resultCode == Activity.RESULT_OK
        ) {
            // Carries the ID, name and coordinates that were requested in
            // onSearchLocationManuallyClick.
            val place = Autocomplete.getPlaceFromIntent(data)
            with(model) {
                selectPlace(place, false)
                refreshCalendarModel()
                binding.placeName.text = location.name
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected while the fragment itself may
        // stay on the back stack.
        _binding = null
    }

    private fun onUseCurrentLocationClick() {
        // LOCATION_REQUEST is the code that onRequestPermissionsResult matches before it looks up
        // the current place.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST
        )
    }

    private fun onSearchLocationManuallyClick() {
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), getString(R.string.google_api_key))
        }
        // The full-screen search is limited to cities and asks for the same three fields as the
        // current-place lookup.
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN,
            listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
        ).setTypeFilter(TypeFilter.CITIES).build(requireContext())
        // The chosen place comes back through onActivityResult under PLACE_REQUEST.
        startActivityForResult(intent, PLACE_REQUEST)
    }

    /**
     * Gives the pager a fixed five tabs in this order; FragmentStateAdapter creates each fragment
     * when its page is needed, and any position outside 0 to 4 throws.
     */
    private class TabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount() = 5

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> HomeTabFragment()
            1 -> SunTabFragment()
            2 -> MoonTabFragment()
            3 -> ConjunctionsTabFragment()
            4 -> MetonicCycleTabFragment()
            else -> throw Exception()
        }
    }

    companion object {
        private const val CALENDAR_TYPE_KEY = "calendarType"
        /**
         * The two request codes differ, so each result callback handles only its own request.
         */
        private const val LOCATION_REQUEST = 10
        private const val PLACE_REQUEST = 20
        /**
         * This factory is the only constructor path here that supplies the argument that
         * onViewCreated requires.
         */
        fun newInstance(calendarType: CalendarType): Fragment =
            DashboardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(CALENDAR_TYPE_KEY, calendarType)
                }
            }
    }
}
