package app.session

import app.error.AppException
import app.locator.ServiceLocator
import app.services.Tracker

/**
 * Consent errors have no specific type and map to the shared GenericException.
 */
private val handleRecordConsentError: (Error) -> AppException.GenericException = {
    ServiceLocator[Tracker::class].logDebug { "Record Consent Error: ${it.message}" }
    AppException.GenericException.instance
}
