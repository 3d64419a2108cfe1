/*
 * Buffers document items in a hot shared flow and runs callbacks for them in its own coroutine
 * scope. Each collect call adds another subscriber, and dispatch subscribes an action whose errors
 * are discarded.
 */
package app.capture

import app.services.ServiceLocator
import app.document.DocumentItem
import app.services.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ImageStream(capacity: Int = 10) : SessionHolder, ActionDispatcher {
    init {
        // Only requests the lazy dependency; it is not resolved here
        ServiceLocator.getLazy<Session>()
    }

    /**
     * With no replay, items emitted while nobody collects are lost. With a capacity of 10, an
     * eleventh pending item pushes out the oldest instead of suspending the emitter.
     */
    val images = MutableSharedFlow<DocumentItem>(
        replay = 0,
        extraBufferCapacity = capacity,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: MutableSharedFlow<DocumentItem>
        get() = images

    /**
     * The added Job replaces the created scope's job, so cancelling this scope stops only this
     * stream's collectors.
     */
    val scope: CoroutineScope = CoroutineScopes.createScope() + Job()

    fun collect(onError: (Throwable) -> Unit, onReceive: (DocumentItem) -> Unit) {
        scope.launch {
            events
                .onEach { onReceive(it) }
                .cancellable()
                .catch { onError(it) }
                .launchIn(scope)
        }
    }

    /**
     * Runs the action for every image the stream delivers; errors end the collection silently.
     */
    override fun dispatch(target: DispatchTarget, action: CaptureAction) =
        collect(IgnoreErrorHandler) { action.invoke(it) }
}
