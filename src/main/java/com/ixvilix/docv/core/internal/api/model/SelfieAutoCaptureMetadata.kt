package com.ixvilix.docv.core.internal.api.model

/**
 * Occurred a auto capture at a selfie capture stage
 *
 *
 *
 *
 */
class SelfieAutoCaptureMetadata : IMetadata {
    override val key = "selfie_auto_capture_occurred"
    /**
     * Always "true", so generate never drops it.
     */
    override val value = true.toString()
}
