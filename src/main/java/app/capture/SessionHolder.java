package app.capture;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableSharedFlow;

public interface SessionHolder {
  CoroutineScope getScope();

  MutableSharedFlow getEvents();

  final class SessionHelpers {
    /**
     * Always routes to DispatchTarget.DEFAULT; callers needing another target must call dispatch
     * directly.
     */
    public static void dispatchAction(ActionDispatcher dispatcher, CaptureAction action) {
      dispatcher.dispatch(DispatchTarget.DEFAULT, action);
    }
  }
}
