/*
 * Stages a selfie animation can be in, from stopped through countdown and capture outcome.
 */
package app.animation;

/** States of the selfie animation.
 */
public enum SelfieAnimationState implements CameraState {
    STOPPED,
    SELFIE_DETECTING_ANIMATION,
    SELFIE_COUNTDOWN_ANIMATION,
    SELFIE_CAPTURED_SUCCESS_ANIMATION,
    SELFIE_AUTO_FAILURE_ERROR_ANIMATION
}
