package app.timer;

/** Immediate trigger.
 *
 */
public final class ImmediateTimer extends Duration {
    /**
     * Passes 0 to Duration, so this timer has zero length.
     */
    public ImmediateTimer() {
        super(0);
    }
}
