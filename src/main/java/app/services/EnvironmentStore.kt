/*
 * Keeps the active Environment behind an interface. host and version read through current(), so
 * they follow any later setEnvironment call.
 */
package app.services

/**
 * Holds the environment in force.
 */
interface EnvironmentStore {
    fun current(): Environment

    fun setEnvironment(environment: Environment)

    val host: String get() = current().host
    val version: String get() = current().version
}

class EnvironmentStoreImpl : EnvironmentStore {
    /**
     * Volatile makes a value set on one thread visible to readers on other threads.
     */
    @Volatile
    private var environment = Environment.Default

    override fun current() = environment

    override fun setEnvironment(environment: Environment) {
        this.environment = environment
    }
}
