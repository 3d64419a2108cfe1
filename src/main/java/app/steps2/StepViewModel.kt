/*
 * Base for step view models. Creating one logs the step and launches its start in the session on a
 * new scope. completeStep launches completion on the default dispatcher. Neither launch is
 * awaited, so completion is not ordered after start.
 */
package app.steps2

import androidx.lifecycle.ViewModel
import app.services.ServiceLocator
import app.services.CoroutineScopes
import app.services.Tracker
import app.session.SessionService
import com.ixvilix.docv.core.internal.api.APIContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handle step completion in [SessionService.SessionActions.completeStep]
 */
abstract class StepViewModel(val type: APIContract.Step.Type) : ViewModel() {

    private val lazyAnalytics = ServiceLocator.getLazy(Tracker::class)
    val analytics: Tracker get() = lazyAnalytics.value

    /**
     * Defaults to a no-op until a handler is assigned.
     */
    var onEvent: (String) -> Unit = {}

    init {
        analytics.logDebug{"Init Step ${type.name}"}
        CoroutineScopes.createScope().launch {
            SessionService.SessionActions.startStep(type)
        }
    }

    fun completeStep() {
        CoroutineScope(Dispatchers.Default).launch {
            SessionService.SessionActions.completeStep(type)
        }
    }
}
