package app.session

import app.error.AppException
import app.locator.ServiceLocator
import app.services.Tracker

/**
 * Every image processing error is logged, then mapped to the shared ImageUploadException instance.
 */
private val handleProcessImageError: (Error) -> AppException.ImageUploadException = {
    ServiceLocator[Tracker::class].logDebug { "Process Image Error: ${it.message}" }
    AppException.ImageUploadException.instance
}
