package pl.norririo.framework.core_database.language

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Locale

/**
 * The language of the guide's texts: one of pl, en, de, cs; by default the device's, else English.
 * An instance also applies a change to its activity's resources.
 */
class LanguageManager(private val activity: AppCompatActivity) {

    /** Switches to [language] (unsupported ones give English), remembers it and posts it to [data]. */
    fun setLanguage(context: Context, language: String) {
        val locale = supported(language)
        preferences(context).edit().putString(KEY, locale.language).apply()
        apply(locale, context.applicationContext, activity)
        mutableData.value = locale
    }

    companion object {
        private const val KEY = "language"
        private val SUPPORTED = listOf("pl", "en", "de", "cs")

        var currentLocale: Locale = supported(Locale.getDefault().language)
            private set

        private val mutableData = MutableLiveData<Locale>()

        /** Each language set after start. */
        val data: LiveData<Locale> = mutableData

        /** Restores the language chosen in an earlier run; called once at start. */
        fun initialize(context: Context) {
            preferences(context).getString(KEY, null)?.let { apply(supported(it), context.applicationContext) }
        }

        private fun supported(language: String) = Locale(if (language in SUPPORTED) language else "en")

        private fun preferences(context: Context) = context.getSharedPreferences("language", Context.MODE_PRIVATE)

        @Suppress("DEPRECATION")
        private fun apply(locale: Locale, vararg contexts: Context) {
            currentLocale = locale
            Locale.setDefault(locale)
            contexts.forEach {
                val configuration = Configuration(it.resources.configuration).apply { setLocale(locale) }
                it.resources.updateConfiguration(configuration, it.resources.displayMetrics)
            }
        }
    }
}
