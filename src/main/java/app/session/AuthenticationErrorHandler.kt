/*
 * Logs an authentication Error's message at debug level, then maps it to the shared
 * InvalidLicenseException instance.
 */
package app.session

import app.error.AppException
import app.services.ServiceLocator
import app.services.Tracker

internal val AuthFailure: (Error) -> AppException.InvalidLicenseException = {
    ServiceLocator[Tracker::class].logDebug { "Authentication Error: ${it.message}" }
    AppException.InvalidLicenseException.INSTANCE
}
