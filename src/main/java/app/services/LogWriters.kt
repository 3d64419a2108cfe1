package app.services

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.LoggerConfig
import co.touchlab.kermit.Severity

/**
 * Writes to the platform log; each writer is also the logger configuration it runs under.
 */
abstract class PlatformLogWriter(override val minSeverity: Severity) : LogWriter(), LoggerConfig {
    override val logWriterList: List<LogWriter> get() = listOf(this)

    override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        android.util.Log.println(severity.ordinal + android.util.Log.VERBOSE, tag, message)
        throwable?.let { android.util.Log.println(android.util.Log.ERROR, tag, it.stackTraceToString()) }
    }
}

/** Logs everything from Debug up */
class DevLogWriter : PlatformLogWriter(Severity.Debug)

/** Logs Info and above */
class ReleaseLogWriter : PlatformLogWriter(Severity.Info)
