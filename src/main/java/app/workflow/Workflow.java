package app.workflow;

import com.ixvilix.docv.core.internal.api.APIContract;

import java.util.List;

import app.document.DocumentItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Session state and navigation for one verification run; each navigation call returns the
 * resulting CaptureSession.
 */
public interface Workflow {
    public abstract boolean isStarted();

    public abstract void setStarted(boolean started);

    public abstract boolean isFinished();

    /**
     * The argument type is the API step type, not CaptureStep.
     */
    public abstract String getStepTitle(APIContract.Step.Type type);

    public abstract String getSessionId();

    public abstract String getToken();

    public abstract String getUrl();

    public abstract Step getCurrentStep();

    public abstract DocumentCaptureType getConfig();

    /**
     * Moves to a capture configuration; getConfig reports the one currently set.
     */
    public abstract CaptureSession goToEvent(DocumentCaptureType config);

    public abstract CaptureSession goToStep(Step step);

    public abstract CaptureSession reset();

    public abstract CaptureSession submitCredentials(String userId, String secret, app.workflow2.Workflow options);

    /**
     * Varargs, so a call may pass zero images or an array.
     */
    public abstract CaptureSession saveImages(CaptureStep step, DocumentItem ... images);

    public abstract List<DocumentItem> getImages(CaptureStep step);

    /**
     * A Kotlin suspend function viewed from Java: it may return the coroutine suspended marker
     * instead of a Decision, and the result is then delivered through the continuation.
     */
    public abstract Object fetchDecision(Continuation<? super Decision> continuation);

    /**
     * Also a suspend function; a completed call yields Unit through the continuation.
     */
    public abstract Object updateStatus(APIContract.Transaction.Status status, Continuation<? super Unit> continuation);
}
