package app.listeners

import app.capture.BackIdCaptureController
import app.capture.CaptureController
import app.capture.FrontIdCaptureController
import app.capture.ImageStream
import app.capture.PassportCaptureController
import app.capture.SelfieCaptureController
import app.capture.SessionHolder
import app.services.ServiceLocator
import app.document.DocumentItem
import app.doctype.Document
import app.doctype.Face
import app.services.Tracker
import app.session.SessionService
import app.workflow.CaptureStep
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Feeds captured images to a recognizer and hands recognized faces and errors to the delegate.
 * @param delegate Capture controller receiving results and errors.
 * @see ResultListener
 * @see app.capture.CaptureController
 */
class CaptureProcessor<out M, out T>(
        // Needed for dispatching events to external world
        private val delegate: CaptureController<M, T>
) : ResultListener {

    /**
     * Strategy based image recognition
     */
    private val strategy: Lazy<Recognizer> = lazy {
        // Built on the first frame. Only SelfieCaptureController delegates get face recognition.
        // The other controllers get a recognizer that never takes frames.
        when (delegate) {
            is FrontIdCaptureController,
            is BackIdCaptureController,
            is PassportCaptureController -> PassThroughRecognizer(this)
            else -> FaceMeshRecognizer(this)
        }
    }

    /**
     * Event tracker
     */
    internal val tracker by ServiceLocator.getLazy(Tracker::class)

    /**
     * Workflow reference to save images
     */
    private val storage by ServiceLocator.getLazy(Workflow::class)

    /**
     * Flow of images.
     */
    internal val flow = ImageStream()

    /**
     * Step type of the capture
     */
    val stepType = when (delegate) {
        is FrontIdCaptureController -> APIContract.Step.Type.DOCUMENT_FRONT
        is BackIdCaptureController -> APIContract.Step.Type.DOCUMENT_BACK
        is PassportCaptureController -> APIContract.Step.Type.DOCUMENT_FRONT
        else -> APIContract.Step.Type.SELFIE
    }

    /**
     * Last image sent to the recognizer
     */
    private var lastImage: DocumentItem? = null

    private var isBusy = false

    /**
     * Whether frames are held for a manual capture instead of going to the recognizer
     */
    var started = false

    /**
     * Frame held for a manual capture
     */
    var item: DocumentItem? = null

    /**
     * Capture listener
     */
    init {
        // Frames arriving while the recognizer status is not 3 are dropped, not queued.
        SessionHolder.SessionHelpers.dispatchAction(flow) {
            // Do not grab any frames if mesh-obj is not ready to process, we do not want
            // to abandon mediapipe async function.
            if (strategy.value.getStatus() == 3
            ) {
                strategy.value.process(it)
                // Records the frame last handed to the recognizer.
                lastImage = it
            }
        }
    }

    /**
     * Stops the image flow, stores and uploads the image and passes the face to the delegate.
     */
    override fun onFaceDetected(face: Face) {
        tracker.logDebug { "On Face: $face" }
        // Once face is detected, stop the flow
        flow.scope.cancel("Completed")
        // Clears frames replayed to later collectors, so a stale frame is not delivered again.
        flow.images.resetReplayCache()
        // The image is stored in the workflow before the upload starts.
        dispatchImage(face.image)
        // Runs in a new scope, so the flow.scope cancel above does not stop the upload.
        CoroutineScope(Dispatchers.Default).launch {
            SessionService.SessionActions.uploadStep(stepType, face.image)
        }
        // Deliver the result on the main thread
        MainScope().launch { delegate.process(face.image, face as @UnsafeVariance M) }
    }

    /**
     * Error handler
     */
    override fun onError(error: Error) {
        // Forwarded on the calling thread, unlike results, which go through MainScope.
        delegate.fail(error)
    }

    /**
     * Saves the image to the workflow under the capture step of the delegate.
     */
    fun dispatchImage(
            image: DocumentItem
    ) {
        // PassportCaptureController is saved as DOCUMENT_FRONT, like FrontIdCaptureController,
        // matching the stepType mapping.
        when (delegate) {
            is FrontIdCaptureController -> storage.saveImages(CaptureStep.DOCUMENT_FRONT, image)
            is BackIdCaptureController -> storage.saveImages(CaptureStep.DOCUMENT_BACK, image)
            is PassportCaptureController -> storage.saveImages(CaptureStep.DOCUMENT_FRONT, image)
            is SelfieCaptureController -> storage.saveImages(CaptureStep.SELFIE, image)
        }
    }

    /**
     * Hands a captured frame to the delegate; without a value, the frame stands as the delegate's
     * own result type.
     */
    @Suppress("UNCHECKED_CAST")
    fun publish(key: DocumentItem?, value: @UnsafeVariance M?) {
        val image = key ?: return
        delegate.process(image, value ?: (if (delegate is SelfieCaptureController) Face(image) else Document(image = image)) as M)
    }
}
