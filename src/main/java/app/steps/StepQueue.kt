/*
 * Serialises step work against the step service: each dispatch method raises a pending counter,
 * emits its payload into a shared flow and makes sure one collector is running. That collector
 * takes events in order and, by launching and joining a job per event, finishes each service call
 * before reading the next. A step must first be created through a step-type event, since updates
 * and metadata look up the step id in the workflow. Failures are logged and the counter drops
 * after every event, so awaitCompletion resumes once all dispatched events are handled.
 */
package app.steps

import app.error.AppException
import app.services.ServiceLocator
import app.services.Tracker
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IStepAPI
import com.ixvilix.docv.core.internal.api.model.MetaDataContract
import com.ixvilix.docv.core.internal.patterns.IAsyncQueue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class StepQueue(dispatcher: CoroutineDispatcher): IAsyncQueue {
    private val scope: CoroutineScope
    private val events: MutableSharedFlow<Any>

    private var started: Boolean = false

    /**
     * Events dispatched and not yet handled
     */
    private val pending = MutableStateFlow(0)

    init {
        ServiceLocator.register(Tracker::class)

        this.scope = CoroutineScope(dispatcher)
        // With replay 5, events emitted before the collector subscribes are still delivered, up to
        // five of them.
        events = MutableSharedFlow<Any>(replay = 5)
    }

    override fun dispatchRequest(payload: StepEvent) {
        pending.update { it + 1 }
        this.scope.launch {
            events.emit(payload)
            ensureCollecting()
        }
    }

    override fun dispatchStep(type: APIContract.Step.Type) {
        pending.update { it + 1 }
        this.scope.launch {
            events.emit(type)
            ensureCollecting()
        }
    }

    override fun dispatchEvent(payload: MetadataStep) {
        pending.update { it + 1 }
        this.scope.launch {
            events.emit(payload)
            ensureCollecting()
        }
    }

    // Starts the single collector on the first dispatch; each event is handled before the next one
    @Synchronized
    private fun ensureCollecting() {
        // The flag is read and set under the lock, so concurrent first dispatches start only one
        // collector.
        if(started) return

        started = true

        this.scope.launch {
            events.collect {
                runCatching { when(it){
                    is StepEvent -> {
                        // Without a recorded id the exception is caught below, logged, and the
                        // event is dropped.
                        val step = ServiceLocator.get(Workflow::class).getStepId(it.type) ?: throw Exception("Can't update non-created step: ${it.type}")
                        val request = APIContract.Step.Update.Request(data = it.status)

                        CoroutineScope(coroutineContext).launch {
                            runUpdateStepJob(step, request, it)
                        }.join()
                    }
                    is MetadataStep -> {
                        addMetadata(it, CoroutineScope(coroutineContext)).join()
                    }
                    is APIContract.Step.Type -> {
                        CoroutineScope(coroutineContext).launch {
                            StatusReporter(it).join()
                        }.join()
                    }
                } }.onFailure { error -> ServiceLocator.get(Tracker::class).logError { "Step Queue Error: ${error.message}" } }
                // Runs after success or failure, since runCatching absorbs errors; skipping it
                // would leave awaitCompletion waiting forever.
                pending.update { it - 1 }
            }
        }
    }

    override suspend fun awaitCompletion() {
        // Returns at once when nothing is pending, because the state flow offers its current value
        // first.
        pending.first { it == 0 }
    }

    companion object {
        fun addMetadata(step: MetadataStep, scope: CoroutineScope): Job {
            val request = APIContract.Step.Metadata.Request(
                MetaDataContract.generate(*step.metadata)
            )

            // Thrown before any job starts, so the caller sees it directly rather than in the
            // returned job.
            val id = ServiceLocator.get(Workflow::class).getStepId(step.type) ?: throw Exception("Cannot add metadata to non-created step: ${step.type}")

            return scope.launch {

                ServiceLocator.get(IStepAPI::class).metadata(id, request)
                    .onFail {
                        ServiceLocator.get(Tracker::class).logDebug { "Step Metadata Error: ${it.message}" }

                        AppException.GenericException.INSTANCE
                    }
            }
        }
    }
}
