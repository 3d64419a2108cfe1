package app.listeners

import app.document.DocumentItem

class SubmitLambda(
    val processor: CaptureProcessor<*, *>,
    val image: DocumentItem?,
) {
    /**
     * Publishes image as the key with a null value; image itself may be null.
     */
    suspend fun run() {
        processor.publish(key = image, value = null)
    }
}
