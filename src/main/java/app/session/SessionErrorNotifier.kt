package app.session

import app.error.AppException
import app.locator.ServiceLocator
import app.services.Tracker

/**
 * Same behaviour as handleSessionError: a debug log, then the shared InvalidSessionException
 * instance.
 */
private val notifySessionError: (Error) -> AppException.InvalidSessionException = {
    ServiceLocator[Tracker::class].logDebug { "Session Error: ${it.message}" }
    AppException.InvalidSessionException.instance
}
