package com.obrelix.calendar

import android.app.Activity
import android.content.DialogInterface
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 15: without usable Google Play services the app shows their dialog; declining closes it. */
@RunWith(RobolectricTestRunner::class)
class PlayServicesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun resolvableErrorShowsDialogAndDecliningCloses() {
        val a = launch(JERUSALEM)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.onBackPressed() // not cancelable: Back leaves it up
        assertTrue(dialog.isShowing)
        assertFalse(a.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { !dialog.isShowing }
        assertTrue(a.isFinishing)

        // coming back from the Play services screen: done keeps the app, declined closes it
        val b = launch(JERUSALEM)
        shadowOf(b).callOnActivityResult(10, Activity.RESULT_OK, null)
        assertFalse(b.isFinishing)
        shadowOf(b).callOnActivityResult(10, Activity.RESULT_CANCELED, null)
        assertTrue(b.isFinishing)
    }
}
