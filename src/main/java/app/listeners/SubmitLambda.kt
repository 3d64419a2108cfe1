package app.listeners

import app.document.DocumentItem

class SubmitLambda(
    val store: ObservableRegistry<DocumentItem, Unit>,
    val step: DocumentItem?,
) {
    /**
     * Publishes step as the key with a null value; step itself may be null.
     */
    suspend fun run() {
        store.listener.publish(key = step, value = null)
    }
}
