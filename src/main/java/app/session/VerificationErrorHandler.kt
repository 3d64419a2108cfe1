package app.session

import app.error.AppException
import app.locator.ServiceLocator
import app.services.Tracker

/**
 * Creates a new UnverifiedInfoException on each call, unlike the shared-instance handlers.
 */
private val handleVerificationError: (Error) -> AppException.UnverifiedInfoException = {
    ServiceLocator[Tracker::class].logDebug { "Verification Error: ${it.message}" }
    AppException.UnverifiedInfoException()
}
