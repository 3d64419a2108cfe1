package app.di

import kotlin.reflect.KClass

/**
 * Binds a class to the way its instance is kept: [BindingScope.CACHE] keeps the first one made,
 * [BindingScope.CREATE] makes a new one on every request.
 */
class ServiceBinding(val clazz: KClass<*>, val scope: BindingScope) {
    enum class BindingScope { CACHE, CREATE }
}
