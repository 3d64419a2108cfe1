/*
 * Contract for a capture workflow: it keeps start and finish flags, tokens and a transaction id,
 * tracks the current step and config, and stores captured images per CaptureStep. Navigation,
 * reset, credential and image-saving methods each return a CaptureSession.
 */
package app.workflow;

import com.ixvilix.docv.core.internal.api.APIContract;

import java.util.List;

import app.document.DocumentItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Workflow {
    public abstract boolean isStarted();

    public abstract void setStarted(boolean started);

    public abstract boolean isFinished();

    public abstract String getStepId(APIContract.Step.Type type);

    public abstract String getRefreshToken();

    public abstract String getAccessToken();

    public abstract String getTransactionId();

    public abstract Step getCurrentStep();

    public abstract DocumentCaptureType getConfig();

    public abstract CaptureSession goToConfig(DocumentCaptureType config);

    public abstract CaptureSession goToStep(Step step);

    public abstract CaptureSession reset();

    public abstract CaptureSession submitCredentials(String refreshToken, String accessToken, app.workflow2.Workflow workflow);

    public abstract CaptureSession saveImages(CaptureStep step, DocumentItem ... images);

    public abstract List<DocumentItem> getImages(CaptureStep step);

    /**
     * A Kotlin suspend function seen from Java: it takes a Continuation and returns either the
     * result or the COROUTINE_SUSPENDED marker, and updateStatus works the same way.
     */
    public abstract Object fetchDecision(Continuation<? super Decision> continuation);

    public abstract Object updateStatus(APIContract.Transaction.Status status, Continuation<? super Unit> continuation);
}
