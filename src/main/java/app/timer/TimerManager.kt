package app.timer

import app.capture.TimerResetAction
import app.services.ServiceLocator
import app.services.Tracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs a callback once a duration has elapsed and records when the timer started and ended.
 * Each running timer is tracked by the hash code of its job.
 */
class TimerManager : Timer {

    val jobs: MutableMap<Int, Job> = ConcurrentHashMap()
    var startTime = 0L
    @Volatile private var endTime = 0L
    override fun setDuration(jobId: Int) {
        endTime = System.currentTimeMillis()
        jobs[jobId]?.cancel()
        jobs.remove(jobId)
    }

    override fun getDuration(): Long {
        ServiceLocator.get(Tracker::class).logDebug{ " timer duration  ${endTime}  ${startTime}"}
        return (endTime - startTime)
    }


    override fun evaluate(duration: ImmediateTimer, onComplete: TimerResetAction): Int {
        startTime =  System.currentTimeMillis()
        val job = CoroutineScope(Dispatchers.Default).launch {
            delay(duration.lazyMillis.value)
                onComplete()
        }
        // This hash code is the id returned to callers and used by setDuration to cancel and
        // remove the job.
        val id = job.hashCode()
        jobs[id] = job
        // Runs however the job ends, whether completed, cancelled or failed, so endTime is always
        // recorded.
        job.invokeOnCompletion { cause: Throwable? -> setDuration(id) }
        // launch has already started the job, so this call changes nothing.
        job.start()
        return id
    }
}
