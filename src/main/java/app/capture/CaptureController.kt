/*
 * Drives a capture session over a shared processor state: before capture has started, offered
 * images go into the processor's image stream, and afterwards each offer overwrites the stored
 * item. Implementers supply process, fail and stop, and push calls stop when the session status
 * rejects an image.
 */
package app.capture

import app.document.DocumentImage
import app.document.DocumentItem
import app.doctype.Face
import app.listeners.CaptureProcessor
import app.listeners.CAPTURE_MANUAL_MESSAGE
import app.listeners.runStepRecognitionJob
import app.listeners.SubmitLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

interface CaptureController<M, T> {
    val state: CaptureProcessor<M, T>
    val status: SessionImpl

    fun push(next: DocumentImage) {
        if (!status.isSufficient(next)) stop()
    }

    fun offer(next: DocumentImage) {
        state.let { current ->
            if (current.started) {
                current.item = next
            } else {
                current.flow.images.tryEmit(next)
            }
        }
    }

    fun start() {
        state.let { current ->
            current.tracker.logDebug { CAPTURE_MANUAL_MESSAGE }
            // The stream's scope is cancelled and its replay cache cleared before the stored item
            // is handled.
            current.flow.run {
                scope.cancel("Completed")
                images.resetReplayCache()
            }

            // With no stored item, start only shuts the stream. Otherwise recognition runs on
            // Dispatchers.Default and submission runs on the main thread.
            current.item?.let { item ->
                current.dispatchImage(item)
                CoroutineScope(Dispatchers.Default).launch { runStepRecognitionJob(current, item) }
                MainScope().launch { SubmitLambda(current, item).run() }
            }
        }
    }

    fun process(item: DocumentItem, face: M)
    fun fail(error: Error)

    fun stop()
}
