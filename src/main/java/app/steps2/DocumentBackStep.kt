/*
 * Runs the back-of-document capture as one shared step. A successful capture first completes the
 * step in the session, then sets the capture flag and statuses the UI observes. Failures are only
 * logged. The capture processor is marked started when the object is created, and stop keeps it
 * started while logging a manual switch.
 */
package app.steps2

import androidx.compose.runtime.mutableStateOf
import app.animation.CameraState
import app.animation.CaptureState
import app.animation.CaptureStatus
import app.animation.SelfieAnimationState
import app.capture.BackIdCaptureController
import app.capture.ManualSwitchMessage
import app.capture.SessionImpl
import app.doctype.Document
import app.doctype.Face
import app.document.DocumentItem
import app.listeners.CaptureProcessor
import com.ixvilix.docv.core.internal.api.APIContract

object DocumentBackStep : CaptureStep(APIContract.Step.Type.DOCUMENT_BACK), BackIdCaptureController {

    override val state = CaptureProcessor<Document, Any>(this)

    override val status = SessionImpl()

    override val captureStatus = mutableStateOf(CaptureStatus.AUTO_DETECTING)
    override val cameraStatus = mutableStateOf<CameraState>(SelfieAnimationState.STOPPED)

    init {
        state.started = true
    }

    /**
     * Fires the instruction-screen event only when the screen is shown again after a capture has
     * already succeeded.
     */
    override fun onScreenShown() {
        if (captureStatus.value == CaptureStatus.CAPTURED) {
            onEvent("capture_instruction_screen/true")
        }
    }

    override fun process(item: DocumentItem, document: Document) {
        completeStep()
        analytics.logDebug { "Back ID Image capture: $document" }
        capturing.value = true
        captureStatus.value = CaptureStatus.CAPTURED
        detectionState.value = CaptureState.CAPTURED
    }

    override fun fail(error: Error) {
        analytics.logError { "Back ID Image capture error: $error" }
    }

    override fun stop() {
        state.started = true
        analytics.logDebug(ManualSwitchMessage(this))
    }
}
