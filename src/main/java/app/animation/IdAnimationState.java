package app.animation;

/** States of the ID flip animation.
 */
public enum IdAnimationState implements CameraState {
    /**
     * STOPPED also appears in SelfieAnimationState, so comparisons need the enum type as well.
     */
    STOPPED,
    ID_FLIP_ANIMATION,
    ID_FLIP_COMPLETED
}
