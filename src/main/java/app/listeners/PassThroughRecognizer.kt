package app.listeners

import app.document.DocumentItem

internal class PassThroughRecognizer(delegate: CaptureProcessor<*, *>) : Recognizer {
    override fun process(image: DocumentItem) {
        // Images are not recognized here
    }

    /**
     * Never 3, so CaptureProcessor never hands frames to this recognizer.
     */
    override fun getStatus(): Int = 1
}
