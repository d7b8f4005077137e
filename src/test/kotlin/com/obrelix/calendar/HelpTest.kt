/*
 * Drives the help flow end to end. A click on the dashboard's help control is only recorded by
 * Robolectric as a started intent, so the test builds HelpActivity from that intent itself. It
 * then opens two topics in turn and, after each, presses the toolbar's navigation button to pop
 * the topic page. Each pass of the loop therefore starts with an empty fragment container. A last
 * press of the same button, with no page open, must finish the activity.
 */
package com.obrelix.calendar

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.ui.HelpActivity
import com.obrelix.calendar.ui.fragment.HelpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 14: help topics. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
    /**
     * Stops the global Koin context after each test so the next test's application can start its
     * own; Koin refuses a second start while one is running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun topicsOpenTheirTextAndUpReturns() {
        val a = launch(JERUSALEM)
        idleUntil { a.dashboard?.view != null }
        a.findViewById<View>(R.id.help).performClick()
        // Robolectric does not run the started activity; nextStartedActivity takes the recorded
        // intent so it can be checked and reused.
        val started = shadowOf(a).nextStartedActivity
        assertEquals(HelpActivity::class.java.name, started.component!!.className)
        // Building from the same intent passes along whatever extras the dashboard put in it;
        // setup() takes the activity through create, start and resume.
        val help = Robolectric.buildActivity(HelpActivity::class.java, started).setup().get()
        val list = help.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(16, list.adapter!!.itemCount)
        // The navigation button has no id, so it is taken as the first ImageButton child of the
        // toolbar; first throws if the toolbar shows none.
        val up = help.findViewById<Toolbar>(R.id.toolbar).let { bar ->
            (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }
        }
        for ((row, title, content) in listOf(
            Triple(0, R.string.about_the_app, R.string.about_the_app_content),
            Triple(2, R.string.dawn_and_dusk, R.string.dawn_and_dusk_content),
        )) {
            // findViewHolderForAdapterPosition returns null for rows not laid out, so rows 0 and 2
            // must be on screen; !! turns an absent row into a failure here.
            val topic = list.findViewHolderForAdapterPosition(row)!!.itemView
            assertEquals(help.getString(title), topic.text(R.id.textView))
            topic.findViewById<View>(R.id.textView).performClick()
            idleUntil { help.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view != null }
            val page = help.supportFragmentManager.findFragmentById(R.id.fragment_container) as HelpFragment
            assertEquals(help.getString(content), page.requireView().text(R.id.textView))
            up.performClick()
            // Waiting for the container to empty makes sure the back stack pop has run before the
            // next topic is clicked.
            idleUntil { help.supportFragmentManager.findFragmentById(R.id.fragment_container) == null }
        }
        assertNull(help.supportFragmentManager.findFragmentById(R.id.fragment_container))
        up.performClick()
        assertTrue(help.isFinishing)
    }
}
