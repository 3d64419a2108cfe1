/*
 * Builds MediaPipe FaceMesh options for one face in static-image mode with refined landmarks and a
 * 0.9 minimum detection confidence. It then creates the FaceMesh from FaceMeshHolder.context and
 * publishes it through FaceMeshHolder, setting the holder's state to 3 once the mesh exists.
 */
package app.base

import android.util.AndroidRuntimeException
import app.services.ServiceLocator
import app.listeners.GPU_FACEMESH_MESSAGE
import app.listeners.FaceMeshHolder
import app.services.Tracker
import com.google.mediapipe.solutions.facemesh.FaceMesh
import com.google.mediapipe.solutions.facemesh.FaceMeshOptions

internal object FaceMeshInitializer {

    suspend fun initialize() {
        val builder = FaceMeshOptions.builder()
            .setMinDetectionConfidence(0.9f)
            .setStaticImageMode(true)
            .setRefineLandmarks(true)
            .setMaxNumFaces(1)
            .setRunOnGpu(false)

        val options = try {
            builder.build()
        } catch (e: AndroidRuntimeException) {
            // Building failed: log it and build again on the CPU
            ServiceLocator.get(Tracker::class).logDebug { GPU_FACEMESH_MESSAGE }
            builder.setRunOnGpu(false).build()
        }

        // FaceMeshHolder.context must already be set before initialize runs.
        val mesh = FaceMesh(FaceMeshHolder.context, options)
        FaceMeshHolder.faceDetection = mesh
        FaceMeshHolder.state = 3
    }
}
