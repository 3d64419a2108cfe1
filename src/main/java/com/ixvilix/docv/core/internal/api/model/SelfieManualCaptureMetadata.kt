package com.ixvilix.docv.core.internal.api.model

/**
 * User manually initiated the capture at a selfie capture stage
 */
class SelfieManualCaptureMetadata : IMetadata {
    override val key = "selfie_manual_capture_occurred"
    /**
     * Always "true", so generate never drops it.
     */
    override val value = true.toString()
}
