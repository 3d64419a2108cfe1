package app.services

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Language of the SDK's screens; null follows the device.
 */
object LocaleStore {
    @Volatile
    var locale: Locale? = null
}

/**
 * [context] with its resources in the language of [LocaleStore], or [context] itself when none is
 * set. It wraps [context], so an activity stays reachable through it.
 */
fun localizedContext(context: Context): Context {
    val locale = LocaleStore.locale ?: return context
    val configuration = Configuration(context.resources.configuration).apply { setLocale(locale) }
    val resources = context.createConfigurationContext(configuration).resources
    return object : ContextWrapper(context) {
        override fun getResources(): Resources = resources
    }
}
