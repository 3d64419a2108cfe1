package app.session

import app.error.AppException
import app.locator.ServiceLocator
import app.services.Tracker

/**
 * Logs the error message at debug level, then returns the shared InvalidSessionException instance.
 */
private val handleSessionError: (Error) -> AppException.InvalidSessionException = {
    ServiceLocator[Tracker::class].logDebug { "Session Error: ${it.message}" }
    AppException.InvalidSessionException.instance
}
