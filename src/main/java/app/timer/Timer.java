/*
 * Timer contract with a settable duration and an evaluate step that takes a fallback
 * ImmediateTimer; DEFAULTS and its shared immediate timer are each created once.
 */
package app.timer;

import app.capture.TimerResetAction;

public interface Timer {
    TimerDefaults DEFAULTS = TimerDefaults.instance;

    int evaluate(ImmediateTimer fallback, TimerResetAction optAction);

    /** Set the duration of the timer. */
    void setDuration(int duration);

    long getDuration();

    final class TimerDefaults{
        public static final TimerDefaults instance = new TimerDefaults();
        public static final ImmediateTimer immediate = new ImmediateTimer();
    }

}
