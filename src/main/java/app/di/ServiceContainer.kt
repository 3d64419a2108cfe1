package app.di

import kotlin.reflect.KClass

/**
 * Holds service bindings and the instances of the cached ones. [resolve] makes an instance for a
 * bound class.
 */
abstract class ServiceContainer(vararg bindings: ServiceBinding) {
    private val bindings = LinkedHashMap<KClass<*>, ServiceBinding>()
    private val cache = HashMap<KClass<*>, Any>()

    init {
        // The first binding given for a class wins.
        bindings.forEach { this.bindings.putIfAbsent(it.clazz, it) }
    }

    abstract fun resolve(clazz: KClass<*>): Any?

    /**
     * Adds a cached binding for [clazz] unless it is bound already.
     */
    @Synchronized
    fun register(clazz: KClass<*>) {
        bindings.putIfAbsent(clazz, ServiceBinding(clazz, ServiceBinding.BindingScope.CACHE))
    }

    /**
     * Binds [clazz] to the given instance.
     */
    @Synchronized
    fun <T : Any> register(clazz: KClass<T>, instance: T) {
        bindings[clazz] = ServiceBinding(clazz, ServiceBinding.BindingScope.CACHE)
        cache[clazz] = instance
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> instance(clazz: KClass<T>): T {
        val binding = synchronized(this) { bindings[clazz] } ?: throw IllegalStateException("No binding for ${clazz.simpleName}")
        return when (binding.scope) {
            ServiceBinding.BindingScope.CACHE -> synchronized(this) {
                cache[clazz] ?: create(clazz).also { cache[clazz] = it }
            }
            ServiceBinding.BindingScope.CREATE -> create(clazz)
        } as T
    }

    private fun create(clazz: KClass<*>): Any =
        resolve(clazz) ?: throw IllegalStateException("No instance for ${clazz.simpleName}")
}
