package app.listeners

/**
 * Log message for manual capture
 */
internal const val CAPTURE_MANUAL_MESSAGE = "On Manual"
