package app.status

import com.ixvilix.docv.sdk.R

/**
 * What a capture screen captures; NONE is the back of an ID.
 */
enum class CaptureType {
    DRIVERS,
    PASSPORT,
    SELFIE,
    NONE;

    /**
     * Viewfinder border shown while detecting
     */
    fun drawableRes(): Int = when (this) {
        DRIVERS, NONE -> R.drawable.ic_viewfinder_id
        PASSPORT -> R.drawable.ic_viewfinder_passport
        SELFIE -> R.drawable.ic_viewfinder_selfie
    }
}
