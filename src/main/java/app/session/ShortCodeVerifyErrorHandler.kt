/*
 * Debug-logs a short code verify Error, then returns an InvalidQrCodeException that is created
 * fresh on each call.
 */
package app.session

import app.error.AppException
import app.services.ServiceLocator
import app.services.Tracker

internal val ChallengeFailure: (Error) -> AppException.InvalidQrCodeException = {
    ServiceLocator[Tracker::class].logDebug { "Short Code Verify Error: ${it.message}" }
    AppException.InvalidQrCodeException()
}
