package app.capture

import di.autowire
import app.document.DocumentItem
import app.services.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ImageStream(capacity: Int = 10) : SessionHolder {
    init {
        // Only requests the lazy dependency; it is not resolved here
        autowire<ImageStreamDeps>()
    }

    /**
     * Capacity must be above zero, or construction throws. When the buffer is full the oldest item
     * is dropped, so tryEmit always succeeds.
     */
    val images = MutableSharedFlow<DocumentItem>(
        replay = 0,
        extraBufferCapacity = capacity,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val events: MutableSharedFlow<DocumentItem>
        get() = images

    /**
     * Adding Job() replaces any job from createScope, so cancelling this scope does not reach it.
     */
    override val scope: CoroutineScope = CoroutineScopes.createScope() + Job()

    /**
     * catch also sees errors thrown by onReceive. After one, collection ends.
     */
    fun collect(onError: (Throwable) -> Unit, onReceive: (DocumentItem) -> Unit) {
        scope.launch {
            events
                .onEach { onReceive(it) }
                .cancellable()
                .catch { onError(it) }
                .launchIn(scope)
        }
    }
}
