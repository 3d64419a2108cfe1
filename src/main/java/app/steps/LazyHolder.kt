package app.steps

import app.registry.ProviderRegistry

/**
 * Holder of a [ProviderRegistry] instance
 */
internal abstract class LazyHolder<out T> {
    @Suppress("UNCHECKED_CAST")
    val value: T = lazy {
        // Only the ProviderRegistry companion may extend this; any other subclass fails this cast
        // at construction.
        this as ProviderRegistry.Companion
        ProviderRegistry() as T
    }.value
}
