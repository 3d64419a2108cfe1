/*
 * Runs the selfie capture step as a singleton that can switch from auto capture to manual capture
 * and then reports each captured face. Compose state fields drive the UI, and hintVisible is the
 * shared flag: it starts true, and stop clears it when auto capture fails and sets the failure
 * animation. process reads that flag to choose auto metadata, which includes the elapsed timer
 * duration, or manual metadata. It queues a MetadataStep when the workflow reports finished,
 * passes the result to a handler that completes the step, and marks every capture state as
 * captured. A process call after stop is recorded as a manual capture.
 */
package app.steps2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.animation.CameraState
import app.animation.CaptureState
import app.animation.CaptureStatus
import app.animation.SelfieAnimationState
import app.capture.ManualSwitchMessage
import app.capture.SelfieCaptureController
import app.capture.SessionImpl
import app.doctype.Face
import app.document.DocumentItem
import app.error.AppException
import app.error.TransactionResult
import app.listeners.CaptureProcessor
import app.services.ServiceLocator
import app.services.Tracker
import app.steps.MetadataStep
import app.timer.Timer
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.api.model.SelfieAutoCaptureMetadata
import com.ixvilix.docv.core.internal.api.model.SelfieAutoCaptureTimeMetadata
import com.ixvilix.docv.core.internal.api.model.SelfieManualCaptureMetadata
import com.ixvilix.docv.core.internal.patterns.IAsyncQueue
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.core.internal.patterns.railway.Success

object SelfieCapturePresenter : CaptureStep(APIContract.Step.Type.SELFIE), SelfieCaptureController {
    /**
     * Zero means no timer id is set, and process then skips the setDuration call.
     */
    var captureTimerId = 0

    // Defines whether an auto capture process is active or if it has failed.
    override val hintVisible = mutableStateOf(true)

    // Auto capture callbacks
    override val state = CaptureProcessor<Face, Any>(this)

    override val status = SessionImpl()

    override val captureStatus = mutableStateOf(CaptureStatus.NOT_STARTED)

    /**
     * Starts on the countdown animation, then stop sets the auto failure animation and process
     * sets the success one.
     */
    override val cameraStatus: MutableState<CameraState> = mutableStateOf(SelfieAnimationState.SELFIE_COUNTDOWN_ANIMATION)

    init {
        state.started = false
    } // Callbacks stay disabled until auto capture fails.

    /**
     * Only logs the error and leaves all capture and animation state unchanged.
     */
    override fun fail(error: Error) {
        analytics.logError { "Selfie Image capture error: $error" }
    }

    override fun stop() { // Auto capture has failed for this step.

        state.started = true
        ServiceLocator.get(Tracker::class).logDebug(ManualSwitchMessage(this))

        // Show the auto capture failure animation and switch to manual capture.
        cameraStatus.value = SelfieAnimationState.SELFIE_AUTO_FAILURE_ERROR_ANIMATION
        detectionState.value = CaptureState.ERROR
        // With the flag cleared, every later process call takes the manual metadata branch.
        hintVisible.value = false
    }

    override fun process(image: DocumentItem, face: Face) {
        with(ServiceLocator) {
            // A nonzero id is passed to setDuration before the auto branch reads getDuration.
            if(captureTimerId != 0)
                get(Timer::class).setDuration(captureTimerId)

            if (hintVisible.value) {
                val type = APIContract.Step.Type.SELFIE
                val metadata = arrayOf<IMetadata>(
                    SelfieAutoCaptureMetadata(),
                    SelfieAutoCaptureTimeMetadata(get(Timer::class).getDuration())
                )
                // The event is queued only when the workflow reports finished. Otherwise the
                // result is an InvalidSessionException failure and nothing is dispatched.
                val result: Result<TransactionResult, AppException> =
                    if (!get(Workflow::class).isFinished) Failure(AppException.InvalidSessionException.INSTANCE)
                    else {
                        get(IAsyncQueue::class).dispatchEvent(MetadataStep(type, metadata))
                        Success(TransactionResult.Idle)
                    }
                result.then(CaptureSuccessHandler)
            }
            else {
                val type = APIContract.Step.Type.SELFIE
                val metadata = arrayOf<IMetadata>(SelfieManualCaptureMetadata())
                val result: Result<TransactionResult, AppException> =
                    if (!get(Workflow::class).isFinished) Failure(AppException.InvalidSessionException.INSTANCE)
                    else {
                        get(IAsyncQueue::class).dispatchEvent(MetadataStep(type, metadata))
                        Success(TransactionResult.Idle)
                    }
                // Manual captures hand the result to CaptureFailureHandler, which also completes
                // the step.
                result.then(CaptureFailureHandler)
            }

            analytics.logDebug { "Selfie Image capture: $face" }

            // These updates run after either branch, whether the result was a Success or a
            // Failure.
            capturing.value = true
            captureStatus.value = CaptureStatus.CAPTURED
            detectionState.value = CaptureState.CAPTURED
            cameraStatus.value = SelfieAnimationState.SELFIE_CAPTURED_SUCCESS_ANIMATION
        }

    }
}
