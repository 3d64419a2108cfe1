/*
 * Service registry for the SDK: the class lists bindings from the caller followed by fourteen
 * default ones, and resolve maps each bound class to the object that backs it. Every default
 * binding uses CACHE scope except EventSource, which uses CREATE. The companion holds a single
 * default locator built with no caller bindings, and its static get, getLazy and register calls
 * all delegate to it. That is how the rest of the code reaches shared services such as the step
 * queue and the Workflow.
 */
package app.services

import app.cache.CacheableService
import app.cache.CacheableServiceImpl
import app.capture.Session
import app.capture.SessionImpl
import app.di.ServiceBinding
import app.di.ServiceContainer
import app.registry.Provider
import app.registry.ProviderRegistry
import app.steps.StepQueue
import app.timer.EventSource
import app.timer.EventStream
import app.timer.Timer
import app.timer.TimerManager
import app.workflow.CaptureSession
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.AuditAPI
import com.ixvilix.docv.core.internal.api.AuthAPI
import com.ixvilix.docv.core.internal.api.HandoverAPI
import com.ixvilix.docv.core.internal.api.IAuditAPI
import com.ixvilix.docv.core.internal.api.IAuthAPI
import com.ixvilix.docv.core.internal.api.IHandoverAPI
import com.ixvilix.docv.core.internal.api.ISessionAPI
import com.ixvilix.docv.core.internal.api.IStepAPI
import com.ixvilix.docv.core.internal.api.SessionAPI
import com.ixvilix.docv.core.internal.api.StepAPI
import com.ixvilix.docv.core.internal.patterns.IAsyncQueue
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass

/**
 * [ServiceContainer] holding the given bindings followed by the default service bindings.
 */
public open class ServiceLocator(
    vararg instance: ServiceBinding,
) : ServiceContainer(
    *instance,
    ServiceBinding(CacheableService::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(Timer::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(Tracker::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(IAuthAPI::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(Workflow::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(IStepAPI::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(IAuditAPI::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(IHandoverAPI::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(EventSource::class, ServiceBinding.BindingScope.CREATE),
    ServiceBinding(IAsyncQueue::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(ISessionAPI::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(Session::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(Provider::class, ServiceBinding.BindingScope.CACHE),
    ServiceBinding(EnvironmentStore::class, ServiceBinding.BindingScope.CACHE),
) {

    /**
     * Every branch except Provider constructs a fresh instance; Provider returns
     * ProviderRegistry.defaultEntry.value as read at that moment, and any class not listed yields
     * null.
     */
    override fun resolve(clazz: KClass<*>): Any? {
        return when (clazz) {
            CacheableService::class -> CacheableServiceImpl()
            Timer::class -> TimerManager()
            Workflow::class -> CaptureSession()
            IAuthAPI::class -> AuthAPI()
            IStepAPI::class -> StepAPI()
            EventSource::class -> EventStream()
            Tracker::class -> LogTracker()
            // The step queue runs its work on Dispatchers.Default, one task at a time, in order.
            IAsyncQueue::class -> StepQueue(dispatcher = Dispatchers.Default.limitedParallelism(1))
            ISessionAPI::class -> SessionAPI()
            IAuditAPI::class -> AuditAPI()
            IHandoverAPI::class -> HandoverAPI()
            Session::class -> SessionImpl()
            Provider::class -> ProviderRegistry.defaultEntry.value
            EnvironmentStore::class -> EnvironmentStoreImpl()
            else -> null
        }
    }

    /**
     * The one locator every part of the SDK resolves its services from.
     */
    companion object {
        /**
         * Built with no caller bindings, so it starts with just the defaults.
         */
        private val default = ServiceLocator()

        @JvmStatic
        operator fun <T : Any> get(clazz: KClass<T>): T = default.instance(clazz)

        inline fun <reified T : Any> get(): T = get(T::class)

        /**
         * Resolution is deferred until the value is first read, which lets LogTracker declare its
         * EnvironmentStore as a delegated property; Kotlin's default lazy is synchronized, so the
         * lookup runs once per Lazy.
         */
        fun <T : Any> getLazy(clazz: KClass<T>): Lazy<T> = lazy { get(clazz) }

        inline fun <reified T : Any> getLazy(): Lazy<T> = getLazy(T::class)

        /**
         * Both register overloads act on the same default locator that get reads from.
         */
        fun register(clazz: KClass<*>) = default.register(clazz)

        fun <T : Any> register(clazz: KClass<T>, instance: T) = default.register(clazz, instance)
    }
}
