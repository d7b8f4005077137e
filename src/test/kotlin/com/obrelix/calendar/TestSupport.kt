package com.obrelix.calendar

import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.obrelix.calendar.model.Location
import com.obrelix.calendar.ui.AppActivity
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.IOException

val JERUSALEM = Location("Jerusalem", 31.7683, 35.2137, "Asia/Jerusalem")
val OSLO = Location("Oslo", 59.9139, 10.7522, "Europe/Oslo")

/** Answers the time zone API from this machine: with [zoneId], or as if offline when null. */
fun useLocalTimeZoneApi(zoneId: String?) {
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        if (zoneId == null) throw IOException("offline")
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body("""{"timeZoneId":"$zoneId"}""".toResponseBody()).build()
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
