package app.steps2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.animation.CameraState
import app.animation.CaptureState
import app.animation.CaptureStatus
import com.ixvilix.docv.core.internal.api.APIContract

/**
 * Base for image-capture steps. Each subclass supplies its own starting capture and camera state.
 */
abstract class CaptureStep(type: APIContract.Step.Type) : StepViewModel(type) {

    /**
     * Set to true once an image has been captured
     */
    val capturing = mutableStateOf(false)

    /**
     * UI status of auto-detection during capture
     */
    val detectionState = mutableStateOf(CaptureState.DETECTING)

    /**
     * Starts hidden.
     */
    open val hintVisible = mutableStateOf(false)

    abstract val captureStatus: MutableState<CaptureStatus>

    abstract val cameraStatus: MutableState<CameraState>

    /**
     * No-op by default; subclasses override to react to visibility.
     */
    open fun onScreenShown() {}

    open fun onScreenHidden() {}
}
