/*
 * Stand-in for Lingver, the in-app locale library, which is not served here. init applies the
 * locale that the store keeps (the given default until another is stored) to the process and to
 * the application's resources, and the store keeps it in shared preferences.
 */
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import java.util.Locale

interface LocaleStore {
    fun getLocale(): Locale
    fun persistLocale(locale: Locale)
}

class PreferenceLocaleStore(context: Context, private val defaultLocale: Locale) : LocaleStore {

    private val prefs = context.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE)

    override fun getLocale(): Locale =
        prefs.getString("language_key", null)?.let { Locale.forLanguageTag(it) } ?: defaultLocale

    override fun persistLocale(locale: Locale) {
        prefs.edit().putString("language_key", locale.toLanguageTag()).apply()
    }
}

class Lingver private constructor(private val store: LocaleStore) {

    private fun apply(context: Context, locale: Locale) {
        store.persistLocale(locale)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        /**
         * Applies the locale once; Lingver also registers activity and configuration callbacks
         * that apply it again to each activity's resources.
         */
        fun init(application: Application, store: LocaleStore): Lingver =
            Lingver(store).also { it.apply(application, store.getLocale()) }
    }
}
