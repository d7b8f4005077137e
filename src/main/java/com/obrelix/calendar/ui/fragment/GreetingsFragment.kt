/*
 * Lets the user choose a place on first launch, either from the device's location or by searching
 * for a city. The location path asks for fine-location permission and then asks the Places API for
 * the most likely current place. The search path opens the full-screen Places autocomplete and
 * reads the chosen place back in onActivityResult. Both paths end in model.selectPlace. The
 * model's showProgressIndicator drives the progress bar, and its selectedNewPlace, once true,
 * swaps this screen for the Gregorian dashboard.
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
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.FragmentGreetingsBinding
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.ui.viewmodel.GreetingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * First launch screen: the user chooses a place, then the dashboard opens.
 */
class GreetingsFragment : Fragment() {

    /**
     * Resolved through Koin, so the LiveData it holds are read by the observers set up in
     * onViewCreated.
     */
    private val model: GreetingsViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws through !! outside that
     * span.
     */
    private var _binding: FragmentGreetingsBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    /**
     * The container only supplies layout params; the fragment manager attaches the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGreetingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onRequestPermissionsResult below acts only on LOCATION_REQUEST, and only when the
        // permission was granted.
        binding.locateMe.setOnClickListener {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST
            )
        }
        binding.pickLocation.setOnClickListener { onSearchLocationManuallyClick() }
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and binding is
        // never read after onDestroyView; false or null hides the bar.
        model.showProgressIndicator.observe(viewLifecycleOwner) {
            binding.progress.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        // The stored place is the first location, so the dashboard opens on it.
        model.selectedNewPlace.observe(viewLifecycleOwner) {
            // Only true navigates; replace removes this fragment from fragment_container.
            if (it == true) {
                requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.fragment_container, DashboardFragment.newInstance(CalendarType.GREGORIAN))
                    .commit()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only one permission is requested, so only index 0 is checked.
        if (
            requestCode == LOCATION_REQUEST &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // Shown before the lookup starts; the failure branch hides it again.
            model.showProgressIndicator.value = true
            // Places must be initialized before a client is created; the guard stops a second
            // initialize on later taps.
            if (!Places.isInitialized()) {
                Places.initialize(requireContext(), getString(R.string.google_api_key))
            }
            // Asks for the same three fields as the autocomplete path, so selectPlace receives the
            // same data from both. The listener runs later, possibly after the fragment has lost
            // its context, which is why it checks context first.
            Places.createClient(requireContext()).findCurrentPlace(
                FindCurrentPlaceRequest.builder(
                    listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
                ).build()
            ).addOnCompleteListener { task ->
                val context = context ?: return@addOnCompleteListener
                // The most likely place, or null when the search failed or found none.
                val place = if (task.isSuccessful) task.result!!.placeLikelihoods.maxByOrNull { it.likelihood }?.place else null
                if (place != null) {
                    // Passes true here, where the autocomplete path passes false.
                    model.selectPlace(place, true)
                } else {
                    // Nothing was selected, so the bar is hidden by hand and the user is told.
                    model.showProgressIndicator.value = false
                    AlertDialog.Builder(context)
                        .setMessage(getString(R.string.could_not_find_your_location))
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }

    /**
     * Receives the result of the autocomplete activity started by startActivityForResult.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled search leaves the greeting as it is.
        if (requestCode == PLACE_REQUEST && data != null && resultCode == Activity.RESULT_OK) {
            // getPlaceFromIntent reads the place that the autocomplete activity put in its result.
            model.selectPlace(Autocomplete.getPlaceFromIntent(data), false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; binding must not be read after this.
        _binding = null
    }

    /**
     * Opens the full-screen autocomplete, limited to cities. Its result comes back to
     * onActivityResult with PLACE_REQUEST.
     */
    private fun onSearchLocationManuallyClick() {
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), getString(R.string.google_api_key))
        }
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN,
            listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
        ).setTypeFilter(TypeFilter.CITIES).build(requireContext())
        startActivityForResult(intent, PLACE_REQUEST)
    }

    companion object {
        /**
         * Distinct request codes route permission and autocomplete results to their own handlers.
         */
        private const val LOCATION_REQUEST = 10
        private const val PLACE_REQUEST = 20
    }
}
