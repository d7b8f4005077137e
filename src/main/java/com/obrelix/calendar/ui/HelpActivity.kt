/*
 * Shows a help screen of question and answer entries in a RecyclerView. Each entry is a key whose
 * title and content are string resources looked up by name at runtime. The content uses the key
 * followed by "_content". An entry missing either string is dropped, with a message on standard
 * error. The remaining pairs of resource IDs go to HelpAdapter in list order.
 */
package com.obrelix.calendar.ui

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.ActivityHelpBinding
import com.obrelix.calendar.ui.adapter.HelpAdapter

class HelpActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Help"

        // LinkMovementMethod makes links in the footer text respond to taps.
        binding.helpFooterText.movementMethod = LinkMovementMethod.getInstance()

        // These keys must match string resource names exactly, because the lookup is by name and
        // nothing checks them when the app is built.
        val helpTextIds = listOf(
                // General questions
                "about_the_app",
                "directions_for_use",
                // Questions
                "dawn_and_dusk",
                "day_of_atonement",
                "feast_of_tabernacles",
                "feast_of_trumpets",
                "feast_of_unleavened_bread",
                "feast_of_weeks",
                "first_fruits",
                "metonic_cycle",
                "new_moon_day",
                "new_years_day",
                "passover",
                "seventh_day_sabbath",
                "solar_calendar",
                "translation_day"
        )
                .mapNotNull { helpId ->
                    val titleAndContentId = getTitleAndContentId(helpId)
                    // getIdentifier returns 0 when no resource has that name, so 0 in either slot
                    // marks a missing string.
                    if (titleAndContentId.first == 0 || titleAndContentId.second == 0) {
                        System.err.println("'$helpId' or '${helpId}_content' resource id not found from strings.xml. Skipping it..")
                        null
                    } else {
                        titleAndContentId
                    }
                }

        val adapter = HelpAdapter(helpTextIds, this)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The divider is inset from the start edge by a value in pixels, and no divider is
            // drawn after the last item.
            addItemDecoration(MaterialDividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                isLastItemDecorated = false
                dividerInsetStart = 65
                dividerColor = Color.LTGRAY
            })
            this.adapter = adapter
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow is handed to the back dispatcher, so it acts like pressing back.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Returns the title ID first and the content ID second. Either can be 0.
     */
    private fun getTitleAndContentId(helpId: String) = resources.getIdentifier(helpId, "string", packageName) to
            resources.getIdentifier("${helpId}_content", "string", packageName)
}
