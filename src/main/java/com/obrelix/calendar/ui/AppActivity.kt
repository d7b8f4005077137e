/*
 * Hosts the app's single fragment container. It shows the greeting screen when no location is set
 * and the Gregorian dashboard otherwise. On creation it also checks Google Play services, and when
 * the problem is one the user can resolve it shows a dialog that cannot be cancelled. Declining
 * the fix, or dismissing the dialog for an invalid service, ends the activity. Permission results
 * are passed on to every fragment attached to the activity's fragment manager.
 */
package com.obrelix.calendar.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.ActivityAppBinding
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.ui.fragment.DashboardFragment
import com.obrelix.calendar.ui.fragment.GreetingsFragment
import com.obrelix.calendar.ui.viewmodel.AppViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppActivity : AppCompatActivity() {

    val model: AppViewModel by viewModel()

    lateinit var binding: ActivityAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // portrait_only is a boolean resource, so the lock can differ by device configuration.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)

        binding = ActivityAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the fragment manager restores its fragments, so the first fragment is
        // added only when there are none. Without this check a fresh fragment would replace the
        // restored one and its state would be lost.
        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.beginTransaction().replace(
                    binding.fragmentContainer.id,
                    if (model.location == null) GreetingsFragment()
                    else DashboardFragment.newInstance(CalendarType.GREGORIAN)
            ).commit()
        }

        // Check Google Play services availability
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val googlePlayAvailabilityStatus = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // The dialog is shown only when both conditions hold. An error the user cannot resolve
        // leaves the activity running without a prompt.
        if (googlePlayAvailabilityStatus != ConnectionResult.SUCCESS && googleApiAvailability.isUserResolvableError(googlePlayAvailabilityStatus)) {
            googleApiAvailability.getErrorDialog(this, googlePlayAvailabilityStatus, PLAY_SERVICES_RESOLUTION_REQUEST)!!.apply {
                setCancelable(false)
                show()
                // The listener is added after show(), but dismissal happens later, so the listener
                // still runs.
                setOnDismissListener {
                    // If google play availability result is SERVICE_INVALID, without downloading the dialog will be dismissed
                    // so we must finish this activity.
                    if (googlePlayAvailabilityStatus == ConnectionResult.SERVICE_INVALID) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a non-OK result carrying this activity's Play services request code finishes the
        // activity. Every other result goes to the default handling.
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST && resultCode != Activity.RESULT_OK) {
            // User chose not to download play services.
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Each fragment in the activity's manager gets the result directly. Child fragments nested
        // inside them are not visited by this loop.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        /**
         * This request code links the Play services dialog to its result in onActivityResult.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 10
    }
}
