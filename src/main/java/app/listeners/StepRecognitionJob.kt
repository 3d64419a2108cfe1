package app.listeners

import app.document.DocumentItem
import app.session.SessionService

internal suspend fun runStepRecognitionJob(
        recognizer: CaptureProcessor<*, *>,
        image: DocumentItem
) {
    // The step type comes from the controller type of the recognizer's delegate.
    SessionService.SessionActions.uploadStep(recognizer.stepType, image)
}
