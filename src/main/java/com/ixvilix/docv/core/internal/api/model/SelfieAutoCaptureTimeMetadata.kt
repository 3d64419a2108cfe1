package com.ixvilix.docv.core.internal.api.model

/**
 * The amount of time it took the face to be verified
 *
 *
 *
 *
 */
class SelfieAutoCaptureTimeMetadata(time: Long) : IMetadata {
    override val key = "selfie_auto_capture_time"
    /**
     * Plain decimal string, e.g. 1500 becomes "1500"; never empty, so always kept.
     */
    override val value = time.toString()
}
