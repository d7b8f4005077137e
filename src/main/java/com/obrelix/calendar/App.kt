/*
 * Starts Koin when the app process is created, passing the Android context and loading
 * defaultModule.
 */
package com.obrelix.calendar

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@App)

            defaultModule()
        }
    }
}
