package app.animation;

/** States of the camera capture: automatic or manual detection, captured or paused.
 */
public enum CaptureStatus {
    /**
     * Unlike the animation states, this enum does not implement CameraState.
     */
    NOT_STARTED,
    AUTO_DETECTING,
    MANUAL_DETECTING,
    CAPTURED,
    PAUSE
}
