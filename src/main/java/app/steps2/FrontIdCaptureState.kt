/*
 * Drives the front-of-ID capture step as one shared object whose CaptureProcessor is built with
 * this object as its delegate and marked started at construction. process completes the step and
 * sets the capture and detection states to captured. Those Compose states then steer the screen
 * callbacks: showing the screen after a capture starts the flip animation, and hiding it marks the
 * flip done and emits the event for the back capture screen.
 */
package app.steps2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.animation.CameraState
import app.animation.CaptureState
import app.animation.CaptureStatus
import app.animation.IdAnimationState
import app.capture.FrontIdCaptureController
import app.capture.ManualSwitchMessage
import app.capture.SessionImpl
import app.doctype.Document
import app.doctype.Face
import app.document.DocumentItem
import app.listeners.CaptureProcessor
import app.services.ServiceLocator
import app.services.Tracker
import com.ixvilix.docv.core.internal.api.APIContract

internal object FrontIdCaptureState : CaptureStep(APIContract.Step.Type.DOCUMENT_FRONT), FrontIdCaptureController {
    override val state = CaptureProcessor<Document, Any>(delegate = this)
    override val status = SessionImpl()

    /**
     * Starts in auto-detect mode and only becomes CAPTURED in process, which is what onScreenShown
     * checks.
     */
    override val captureStatus = mutableStateOf(CaptureStatus.AUTO_DETECTING)
    override val cameraStatus: MutableState<CameraState> = mutableStateOf(IdAnimationState.STOPPED)

    init {
        state.started = true
    }

    override fun fail(error: Error) {
        analytics.logError { "Front ID Image capture error: $error" }
    }

    override fun onScreenShown() {
        // Before any capture, showing the screen leaves the camera and detection states as they
        // are.
        if (captureStatus.value == CaptureStatus.CAPTURED) {
            cameraStatus.value = IdAnimationState.ID_FLIP_ANIMATION
            detectionState.value = CaptureState.FLIP
        }
    }

    override fun onScreenHidden() {
        cameraStatus.value = IdAnimationState.ID_FLIP_COMPLETED
        onEvent("back_id_capture_screen")
    }

    override fun stop() {
        state.started = true
        ServiceLocator.get<Tracker>().logDebug(ManualSwitchMessage(this))
    }

    override fun process(image: DocumentItem, document: Document) {
        analytics.logDebug { "Front ID Image capture: $document" }
        completeStep()
        capturing.value = true
        captureStatus.value = CaptureStatus.CAPTURED
        detectionState.value = CaptureState.CAPTURED
    }
}
