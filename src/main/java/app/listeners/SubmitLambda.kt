package app.listeners

import app.document.DocumentItem

class SubmitLambda(
    val store: CaptureProcessor<*, *>,
    val step: DocumentItem?,
) {
    /**
     * Publishes step as the key with a null value; step itself may be null.
     */
    suspend fun run() {
        store.publish(key = step, value = null)
    }
}
