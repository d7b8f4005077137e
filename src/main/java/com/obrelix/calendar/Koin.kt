/*
 * Registers the app's dependency graph with Koin: repositories and shared library objects are
 * singletons, while view models are rebuilt on every request. Each get() resolves a constructor
 * argument by its type when the definition is first resolved, not when the module is declared, so
 * the order of entries does not matter.
 */
package com.obrelix.calendar

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.obrelix.calendar.repository.LocationRepository
import com.obrelix.calendar.repository.LunarConjunctionsRepository
import com.obrelix.calendar.repository.MonthsRepository
import com.obrelix.calendar.repository.SelectedDateRepository
import com.obrelix.calendar.repository.TimeZonesRepository
import com.obrelix.calendar.ui.viewmodel.AppViewModel
import com.obrelix.calendar.ui.viewmodel.ConjunctionsViewModel
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel
import com.obrelix.calendar.ui.viewmodel.GreetingsViewModel
import com.obrelix.calendar.ui.viewmodel.MoonLocationViewModel
import com.obrelix.calendar.ui.viewmodel.NoWorkDaysViewModel
import com.obrelix.calendar.ui.viewmodel.YearsViewModel
import okhttp3.OkHttpClient
import org.koin.core.KoinApplication
import org.koin.dsl.module

private val defaultModule = module {
    single { LocationRepository(get(), get()) }
    single { TimeZonesRepository(get(), get()) }
    single { MonthsRepository(get(), get()) }
    single { SelectedDateRepository(get(), get()) }
    single { LunarConjunctionsRepository(get(), get()) }

    // factory builds a new view model on every injection, while the repositories above are single
    // and shared by all of them.
    factory { AppViewModel(get()) }
    factory { GreetingsViewModel(get(), get(), get()) }
    factory { DashboardViewModel(get(), get(), get(), get(), get(), get()) }
    factory { ConjunctionsViewModel(get()) }
    factory { NoWorkDaysViewModel(get(), get(), get(), get()) }
    factory { YearsViewModel(get(), get(), get(), get(), get()) }
    factory { MoonLocationViewModel(get(), get()) }

    single { Gson() }
    single { OkHttpClient() }
    // These three entries need a Context already registered in the Koin application, or resolving
    // them fails.
    single { get<Context>().resources }
    single { get<Context>().assets }
    single { PreferenceManager.getDefaultSharedPreferences(get<Context>()) }
}

/**
 * Adds the private module to this Koin application, so callers can register it without seeing its
 * definitions.
 */
fun KoinApplication.defaultModule() = modules(defaultModule)
