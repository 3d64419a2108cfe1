package app.timer

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class EventStream : EventSource {

    // Keeps only the newest pending event when no collector keeps up
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Keeps a separate Boolean flow for each event key.
     */
    private val eventTypes = mutableMapOf<Any, MutableSharedFlow<Boolean>>()
}
