/*
 * Logs a consent recording Error's message for debugging, then maps it to the shared
 * GenericException instance.
 */
package app.session

import app.error.AppException
import app.services.ServiceLocator
import app.services.Tracker

internal val ConsentFailure: (Error) -> AppException.GenericException = {
    ServiceLocator[Tracker::class].logDebug { "Record Consent Error: ${it.message}" }
    AppException.GenericException.INSTANCE
}
