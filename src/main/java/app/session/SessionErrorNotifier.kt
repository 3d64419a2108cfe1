/*
 * Debug-logs the Error's message with the same prefix as StartFailure, then returns the shared
 * InvalidSessionException instance.
 */
package app.session

import app.error.AppException
import app.services.ServiceLocator
import app.services.Tracker

internal val SubmitFailure: (Error) -> AppException.InvalidSessionException = {
    ServiceLocator[Tracker::class].logDebug { "Session Error: ${it.message}" }
    AppException.InvalidSessionException.INSTANCE
}
