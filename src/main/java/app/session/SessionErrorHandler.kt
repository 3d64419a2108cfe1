/*
 * Logs the Error's message under a "Session Error" prefix, then maps it to the shared
 * InvalidSessionException instance.
 */
package app.session

import app.error.AppException
import app.services.ServiceLocator
import app.services.Tracker

internal val StartFailure: (Error) -> AppException.InvalidSessionException = {
    ServiceLocator[Tracker::class].logDebug { "Session Error: ${it.message}" }
    AppException.InvalidSessionException.INSTANCE
}
