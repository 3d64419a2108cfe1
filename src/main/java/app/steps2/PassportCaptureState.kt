package app.steps2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.animation.AnimationState
import app.animation.CaptureState
import app.animation.CaptureState2
import app.animation.SelfieAnimationState
import app.capture.ManualSwitchMessage
import app.capture.ScreenHandler
import app.capture.SessionImpl
import app.doctype.Document
import app.doctype.Face
import app.document.DocumentItem
import app.listeners.ObservableRegistry
import app.locator.ServiceLocator
import app.services.Tracker
import com.ixvilix.docv.core.internal.api.APIContract

/**
 * Passport capture reports under the DOCUMENT_FRONT step type, the same as the front ID.
 */
internal object PassportCaptureState : CaptureStep(APIContract.Step.Type.DOCUMENT_FRONT), ScreenHandler {
    override val state = ObservableRegistry<Document, Any>(handler = this)
    override val session = SessionImpl()

    override val captureState = mutableStateOf(CaptureState2.AUTO_DETECTING)
    override val analyzerState: MutableState<AnimationState> = mutableStateOf(SelfieAnimationState.STOPPED)

    init {
        state.enabled = true
    }

    override fun fail(error: Error) {
        analytics.logError { "Passport Image capture error: $error" }
    }

    override fun onScreenShown() {
        // This runs on every show, even after a capture, so the instruction screen is pushed each
        // time.
        navigate("capture_instruction_screen/true")
    }

    override fun stop() {
        state.enabled = true
        ServiceLocator.get<Tracker>().logDebug(ManualSwitchMessage(this))
    }

    override fun process(image: DocumentItem, face: Face) {
        // This throws ClassCastException if the detected face is not a Document.
        val passport = face as Document
        analytics.logDebug { "Passport Image capture: $passport" }
        // The step is completed before the capture flags are set.
        completeStep()
        capturing.value = true
        captureState.value = CaptureState2.CAPTURED
        detectionState.value = CaptureState.CAPTURED
    }
}
