/*
 * Drives the passport capture step as one shared object, following the front-ID step but with no
 * flip stage. The CaptureProcessor is built with this object as its delegate and marked started at
 * construction. process then completes the step and sets the capture and detection states to
 * captured. Showing the screen always emits the capture-instruction event, whatever the capture
 * status.
 */
package app.steps2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.animation.CameraState
import app.animation.CaptureState
import app.animation.CaptureStatus
import app.animation.SelfieAnimationState
import app.capture.ManualSwitchMessage
import app.capture.PassportCaptureController
import app.capture.SessionImpl
import app.doctype.Document
import app.doctype.Face
import app.document.DocumentItem
import app.listeners.CaptureProcessor
import app.services.ServiceLocator
import app.services.Tracker
import com.ixvilix.docv.core.internal.api.APIContract

internal object PassportCaptureState : CaptureStep(APIContract.Step.Type.DOCUMENT_FRONT), PassportCaptureController {
    override val state = CaptureProcessor<Document, Any>(delegate = this)
    override val status = SessionImpl()

    override val captureStatus = mutableStateOf(CaptureStatus.AUTO_DETECTING)
    override val cameraStatus: MutableState<CameraState> = mutableStateOf(SelfieAnimationState.STOPPED)

    init {
        state.started = true
    }

    override fun fail(error: Error) {
        analytics.logError { "Passport Image capture error: $error" }
    }

    override fun onScreenShown() {
        onEvent("capture_instruction_screen/true")
    }

    override fun stop() {
        // Sets the started flag to true, the same value init gives it.
        state.started = true
        ServiceLocator.get<Tracker>().logDebug(ManualSwitchMessage(this))
    }

    override fun process(image: DocumentItem, document: Document) {
        analytics.logDebug { "Passport Image capture: $document" }
        completeStep()
        capturing.value = true
        captureStatus.value = CaptureStatus.CAPTURED
        detectionState.value = CaptureState.CAPTURED
    }
}
