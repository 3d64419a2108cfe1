/*
 * Tracker backed by a Kermit Logger whose writer and tag depend on whether the current environment
 * stage is RELEASE. Debug messages go only to the logger, while warnings and errors are also
 * appended to an in-memory list that getEntries returns as a copy.
 */
package app.services

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

class LogTracker : Tracker {
    private val logger: Logger
    /**
     * The init block reads this lazy delegate, so EnvironmentStore is resolved while LogTracker
     * itself is being constructed.
     */
    private val config: EnvironmentStore by ServiceLocator.getLazy(EnvironmentStore::class)

    init {
        logger = if (config.current().stage() == Environment.Stage.RELEASE) {
            Logger(ReleaseLogWriter(), "IdentityKit")
        } else {
            Logger(DevLogWriter(), "IdentityKit-Dev")
        }

    }
    private val logs: MutableList<Log> = mutableListOf()
    override fun logDebug(message: () -> String) {
        // The message lambda runs only when Debug passes the logger's minimum severity.
        if (logger.config.minSeverity <= Severity.Debug)
            logger.log(Severity.Debug, logger.tag, null, message())
    }

    override fun logWarning(message: () -> String) {
        // Evaluated up front so the entry is kept, under the label info, even when the logger
        // filters it out.
        val message = message()
        logs.add(Log("info", message))
        if (logger.config.minSeverity <= Severity.Info)
            logger.log(Severity.Info, logger.tag, null, message)
    }

    override fun logError(message: () -> String) {
        val message = message()
        logs.add(Log("error", message))
        if (logger.config.minSeverity <= Severity.Error)
            logger.log(Severity.Error, logger.tag, null, message)
    }

    /**
     * toList returns a snapshot, so callers cannot change the stored entries.
     */
    override fun getEntries(): List<Log> = logs.toList()

}
