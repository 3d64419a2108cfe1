/*
 * Debug-logs a verification Error's message, then returns an UnverifiedInfoException that is built
 * fresh on every call.
 */
package app.session

import app.error.AppException
import app.services.ServiceLocator
import app.services.Tracker

internal val DecisionFailure: (Error) -> AppException.UnverifiedInfoException = {
    ServiceLocator[Tracker::class].logDebug { "Verification Error: ${it.message}" }
    AppException.UnverifiedInfoException()
}
