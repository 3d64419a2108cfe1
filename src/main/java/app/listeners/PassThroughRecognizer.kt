package app.listeners

import app.document.DocumentItem

internal class PassThroughRecognizer(delegate: ObservableRegistry<*, *>) : ValueListener {
    override fun process(image: DocumentItem) {
        // Images are not recognized here
    }

    /**
     * Never 3, so ObservableRegistry never hands frames to this recognizer.
     */
    override fun getStatus(): Int = 1
}
