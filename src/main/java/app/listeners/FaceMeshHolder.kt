package app.listeners

import android.content.Context
import app.services.ServiceLocator
import com.google.mediapipe.solutions.facemesh.FaceMesh

/**
 * Holder of mediapipe for face detection
 */
internal object FaceMeshHolder {
    /**
     * Context provider
     */
    val context by ServiceLocator.getLazy(Context::class)

    /**
     * FaceMesh processor
     */
    lateinit var faceDetection: FaceMesh

    /**
     * State of the face detection
     *   - 1 -> Pristine
     *   - 2 -> Processing
     *   - 3 -> Ready for the next image
     */
    var state = 1
}
