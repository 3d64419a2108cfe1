/*
 * Holds a static helper that forwards a capture action to the dispatcher's default target.
 */
package app.capture;

public interface SessionHolder {
  final class SessionHelpers {
    public static void dispatchAction(ActionDispatcher dispatcher, CaptureAction action) {
      dispatcher.dispatch(DispatchTarget.DEFAULT, action);
    }
  }
}
