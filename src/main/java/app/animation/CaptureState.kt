/*
 * Maps each capture-screen state to the string resource shown to the user; only DETECTING depends
 * on the capture type, picking one hint per document side or selfie.
 */
package app.animation

import app.status.CaptureType
import com.ixvilix.docv.sdk.R

/**
 * What the capture screen tells the user while detecting.
 */
enum class CaptureState {
    DETECTING,
    CAPTURED,
    ERROR,
    FLIP,
    SELFIE_HOLD_STILL;

    fun messageResId(type: CaptureType): Int = when (this) {
        DETECTING -> when (type) {
            CaptureType.DRIVERS -> R.string.capture_hint_id
            CaptureType.PASSPORT -> R.string.capture_hint_passport
            CaptureType.SELFIE -> R.string.capture_hint_selfie
            // CaptureType.NONE is the back of the ID, so its detecting hint is the same text FLIP
            // shows.
            CaptureType.NONE -> R.string.capture_hint_back_id
        }
        CAPTURED -> R.string.captured
        ERROR -> R.string.face_not_detected_error
        FLIP -> R.string.capture_hint_back_id
        SELFIE_HOLD_STILL -> R.string.selfie_hold_still
    }
}
