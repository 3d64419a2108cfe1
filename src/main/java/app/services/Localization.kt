package app.services

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Language of the SDK's screens; null follows the device.
 */
object LocaleStore {
    @Volatile
    var locale: Locale? = null
}

/**
 * [context] with its resources in the language of [LocaleStore], or [context] itself when none is set
 */
fun localizedContext(context: Context): Context {
    val locale = LocaleStore.locale ?: return context
    val configuration = Configuration(context.resources.configuration).apply { setLocale(locale) }
    return context.createConfigurationContext(configuration)
}
