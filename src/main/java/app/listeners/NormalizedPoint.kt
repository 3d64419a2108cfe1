/*
 * Copies the coordinates and visibility of one MediaPipe normalized landmark into plain fields.
 */
package app.listeners

import com.google.mediapipe.formats.proto.LandmarkProto.NormalizedLandmark

class NormalizedPoint(
    landmark: NormalizedLandmark,
) {
    val posX = landmark.x
    val posY = landmark.y
    val posZ = landmark.z
    val visibility : Float = landmark.visibility
}
