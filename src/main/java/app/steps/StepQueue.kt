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
import kotlinx.coroutines.launch

/**
 * Pushes step updates, status reports and metadata uploads through one shared flow, so the API
 * receives them one at a time in emission order.
 */
class StepQueue(dispatcher: CoroutineDispatcher): IAsyncQueue {
    private val scope: CoroutineScope
    private val events: MutableSharedFlow<Any>

    private var started: Boolean = false

    init {
        // Registers the Tracker that addMetadata looks up to log failed uploads.
        ServiceLocator.register(Tracker::class)

        this.scope = CoroutineScope(dispatcher)
        // Replay keeps the last five events, so events emitted before the collector subscribes
        // still reach it.
        events = MutableSharedFlow<Any>(replay = 5)
    }

    override fun dispatchRequest(payload: StepEvent) {
        this.scope.launch {
            events.emit(payload)
            ensureCollecting()
        }
    }

    override fun dispatchStep(type: APIContract.Step.Type) {
        this.scope.launch {
            events.emit(type)
            ensureCollecting()
        }
    }

    override fun dispatchEvent(payload: MetadataStep) {
        this.scope.launch {
            events.emit(payload)
            ensureCollecting()
        }
    }

    // Starts the single collector on the first dispatch; each event is handled before the next one
    private fun ensureCollecting() {
        if(started) return

        started = true

        this.scope.launch {
            events.collect {
                when(it){
                    is StepEvent -> {
                        val step = ServiceLocator.get(Workflow::class).findStep(stepId = it.stepId) ?: throw Exception("Can't update non-created step: ${it.stepId}")
                        val request = APIContract.Step.Update.Request(data = it.data)

                        // Joining here holds the collector until this update finishes, so the next
                        // event waits for it.
                        CoroutineScope(coroutineContext).launch {
                            UpdateStepJob(step, request, it).join()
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
                }
            }
        }
    }

    companion object {
        fun addMetadata(step: MetadataStep, scope: CoroutineScope): Job {
            val request = APIContract.Step.Metadata.Request(
                MetaDataContract.generate(*step.metadata)
            )

            // The step is resolved before launching, so an unknown step id throws to the caller
            // rather than inside the launched job.
            val id = ServiceLocator.get(Workflow::class).findStep(stepId = step.stepId) ?: throw Exception("Cannot add metadata to non-created step: ${step.stepId}")

            return scope.launch {

                ServiceLocator.get(IStepAPI::class).metadata(id, request)
                    .onFail {
                        ServiceLocator.get(Tracker::class).logDebug(ErrorEvent(it))

                        AppException.GenericException
                    }
            }
        }
    }
}
