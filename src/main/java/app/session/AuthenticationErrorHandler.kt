package app.session

import app.error.AppException
import app.locator.ServiceLocator
import app.services.Tracker

/**
 * Authentication failures surface as the shared InvalidLicenseException, not as session errors.
 */
private val handleAuthenticationError: (Error) -> AppException.InvalidLicenseException = {
    ServiceLocator[Tracker::class].logDebug { "Authentication Error: ${it.message}" }
    AppException.InvalidLicenseException.instance
}
