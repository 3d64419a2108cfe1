package app.capture;

/**
 * Runs a capture action for each item it delivers.
 */
public interface ActionDispatcher {
    void dispatch(DispatchTarget target, CaptureAction action);
}
