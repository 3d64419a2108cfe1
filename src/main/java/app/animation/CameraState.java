package app.animation;

/** A state of the camera animation.
 */
public interface CameraState {
}
