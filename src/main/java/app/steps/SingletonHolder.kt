package app.steps

import app.registry.ProviderRegistry

/**
 * Holder of a [ProviderRegistry] instance
 */
internal abstract class SingletonHolder<out T> {
    @Suppress("UNCHECKED_CAST")
    val value: T = lazy {
        // Only the ProviderRegistry entry may extend this; any other subclass fails this cast
        // at construction.
        this as ProviderRegistry.RegistryEntry
        ProviderRegistry() as T
    }.value
}
