/*
 * Passes frames to the shared FaceMesh in FaceMeshHolder and turns its callbacks into faces or
 * errors for the owning CaptureProcessor. The constructor registers both listeners on
 * FaceMeshHolder.faceDetection, so that lateinit field must be set before one is built. process
 * sets the shared state to 2 before sending, and each result or error sets it back to 3, the
 * status CaptureProcessor waits for before it sends another frame.
 */
package app.listeners

import app.doctype.Face
import app.document.DocumentImage
import app.document.DocumentItem
import com.google.mediapipe.solutions.facemesh.FaceMeshResult
import kotlin.math.abs

internal class FaceMeshRecognizer(delegate: CaptureProcessor<*, *>) : Recognizer {
    private val delegate: ResultListener = delegate

    init {
        FaceMeshHolder.run {
            faceDetection.apply {
                setResultListener { onResult(it) }
                setErrorListener { s, runtimeException -> onError(s, runtimeException) }
            }
        }
    }

    private fun onResult(result: FaceMeshResult) {
        with(result.multiFaceLandmarks()) {
            if (isNotEmpty()) {
                val allPoints =
                        get(0)
                                .landmarkList
                                .map { NormalizedPoint(it) }
                                .toTypedArray()
                val check = EyeSymmetryCheck(allPoints)
                val noseTip = check.landmarks[1]
                // Offsets are percentages of the nose tip's own coordinate: posX 0.6 gives |0.1 /
                // 0.6| * 100 ≈ 16.7, which must not exceed offsetLimit for the face to count.
                val (offsetX, offsetY) =
                        abs((noseTip.posX - 0.5f) / noseTip.posX * 100.0) to
                                abs((noseTip.posY - 0.55f) / noseTip.posY * 100.0)
                val forehead = check.landmarks[10].posX
                val chin = check.landmarks[152].posX
                // Forehead posX 0.5 and chin posX 0.45 give |0.05 / 0.5| * 100 = 10, which must be
                // below margin.
                val headTilt = abs((forehead - chin) / forehead * 100.0)
                if (offsetX <= check.offsetLimit &&
                                offsetY <= check.offsetLimit &&
                                check.isSymmetric() &&
                                headTilt < check.margin
                ) {
                    val f =
                            Face(
                                    DocumentImage(
                                            result.inputBitmap(),
                                            null
                                    )
                            )
                    delegate.onFaceDetected(f)
                }
            }
            // Reset even when no face is found or the checks fail, so CaptureProcessor sends the
            // next frame.
            FaceMeshHolder.state = 3 // STATE_WAITING
        }
    }

    private fun onError(message: String, e: RuntimeException) {
        delegate.onError(Error(message, e))
        // Without this reset the state stays 2 and CaptureProcessor sends no further frames.
        FaceMeshHolder.state = 3 // STATE_WAITING
    }

    override fun process(image: DocumentItem) {
        // Forward this to FaceMesh and await the result
        FaceMeshHolder.run {
            faceDetection.also {
                state = 2 // STATE_PROCESSING
                faceDetection.send(image.image)
            }
        }
    }

    override fun getStatus(): Int = FaceMeshHolder.state
}
