package com.obrelix.calendar

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.gson.Gson
import com.obrelix.calendar.model.DayCell
import com.obrelix.calendar.model.DayColor
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.ui.AppActivity
import com.obrelix.calendar.ui.fragment.DashboardFragment
import com.obrelix.calendar.ui.view.DayView
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.time.Duration

val JERUSALEM = Location("Jerusalem", 31.7683, 35.2137, "Asia/Jerusalem")
val OSLO = Location("Oslo", 59.9139, 10.7522, "Europe/Oslo")

/** The zone the local time zone API answers with, or null when it fails as if offline. */
@Volatile
var timeZoneApiAnswer: String? = null

/** Answers the time zone API from this machine: with [zoneId], or as if offline when null. */
fun useLocalTimeZoneApi(zoneId: String?) {
    timeZoneApiAnswer = zoneId
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val zone = timeZoneApiAnswer ?: throw IOException("offline")
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body("""{"timeZoneId":"$zone"}""".toResponseBody()).build()
    }.build()
    loadKoinModules(module { single { client } })
}

/** Stores [locations] as the app keeps them, then launches the app's main activity. */
fun launch(vararg locations: Location): AppActivity {
    val context: Context = RuntimeEnvironment.getApplication()
    if (locations.isNotEmpty()) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("locations", Gson().toJson(locations.toList())).commit()
    }
    useLocalTimeZoneApi(null)
    return Robolectric.buildActivity(AppActivity::class.java).setup().get()
}

/** Runs the main looper until [done] holds, letting background work post its results. */
fun idleUntil(timeoutMs: Long = 30000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

// --- Reading and driving the app's screens -------------------------------------------------------

private val preferences get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

/** Stores the start of [year]-[month]-[day] at [location] as the selected date, as the app keeps it. */
fun storeSelectedDate(location: Location, year: Int, month: Int, day: Int): DateTime =
    DateTime(year, month, day, 0, 0, DateTimeZone.forID(location.timeZone)).also {
        preferences.edit().putLong("selectedDate", it.millis).commit()
    }

fun storedSelectedDate(): Long = preferences.getLong("selectedDate", -1)

fun storedLocations(): List<Location> =
    Gson().fromJson(preferences.getString("locations", "[]"), Array<Location>::class.java).toList()

/** Swipes a snapping pager to [position] and lets it settle (a frame at a time), as a fling does. */
fun RecyclerView.swipeTo(position: Int) {
    smoothScrollToPosition(position)
    idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        scrollState == RecyclerView.SCROLL_STATE_IDLE
    }
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

val AppActivity.dashboard get() = supportFragmentManager.fragments.firstOrNull { it is DashboardFragment }
val AppActivity.monthTitle get() = findViewById<TextView>(R.id.monthText)?.text?.toString()

/** The day cells of the month the calendar shows. */
fun AppActivity.dayViews(): List<DayView> {
    val page = findViewById<RecyclerView>(R.id.months)?.layoutManager?.findViewByPosition(1) ?: return listOf()
    val grid = page.findViewById<GridView>(R.id.grid)
    return (0 until grid.childCount).map { grid.getChildAt(it).findViewById(R.id.day) }
}

fun AppActivity.cell(text: String): DayCell? = dayViews().firstOrNull { it.day?.text == text }?.day

/** Taps the day cell labelled [text] and waits until it shows as selected. */
fun AppActivity.tapDay(text: String) {
    (dayViews().first { it.day?.text == text }.parent as View).performClick()
    idleUntil { cell(text)?.textColor == DayColor.WHITE }
}

/** Opens the dashboard's tab [position] and returns its view. */
fun AppActivity.tab(position: Int): View {
    findViewById<ViewPager2>(R.id.tabs).setCurrentItem(position, false)
    idleUntil { dashboard!!.childFragmentManager.findFragmentByTag("f$position")?.view != null }
    return dashboard!!.childFragmentManager.findFragmentByTag("f$position")!!.requireView()
}

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

/** Presses the dialog's button [which] and lets its click be delivered. */
fun AlertDialog.press(which: Int) {
    getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Takes the place search the app started, types [name] and coordinates into it and returns its answer. */
fun AppActivity.answerPlaceSearch(name: String, latitude: Double, longitude: Double) {
    val started = shadowOf(this).nextStartedActivityForResult.intent
    val search = Robolectric.buildActivity(AutocompleteActivity::class.java, started).setup().get()
    search.findViewById<EditText>(AutocompleteActivity.NAME_ID).setText(name)
    search.findViewById<EditText>(AutocompleteActivity.LAT_ID).setText(latitude.toString())
    search.findViewById<EditText>(AutocompleteActivity.LNG_ID).setText(longitude.toString())
    search.findViewById<View>(AutocompleteActivity.OK_ID).performClick()
    shadowOf(this).receiveResult(started, shadowOf(search).resultCode, shadowOf(search).resultIntent)
}
