/*
 * Logs an image processing Error's message at debug level, then maps it to the shared
 * ImageUploadException instance.
 */
package app.session

import app.error.AppException
import app.services.ServiceLocator
import app.services.Tracker

internal val UploadFailure: (Error) -> AppException.ImageUploadException = {
    ServiceLocator[Tracker::class].logDebug { "Process Image Error: ${it.message}" }
    AppException.ImageUploadException.INSTANCE
}
