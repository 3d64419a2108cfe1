package app.session

import app.error.AppException
import app.locator.ServiceLocator
import app.services.Tracker

/**
 * Creates a new InvalidQrCodeException per call, so short code failures report as QR code errors.
 */
private val verifyShortCodeError: (Error) -> AppException.InvalidQrCodeException = {
    ServiceLocator[Tracker::class].logDebug { "Short Code Verify Error: ${it.message}" }
    AppException.InvalidQrCodeException()
}
