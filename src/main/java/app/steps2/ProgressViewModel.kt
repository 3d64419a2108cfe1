/*
 * Exposes a loading flag that starts false as a read-only state flow backed by a private mutable
 * flow.
 */
package app.steps2

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.services.ServiceLocator
import app.workflow.Workflow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProgressViewModel(
    navController: NavController,
    val enabled: Boolean
) : ViewModel() {
    /**
     * The workflow is resolved eagerly when the view model is constructed.
     */
    private val configService = ServiceLocator.get(Workflow::class)

    private val mutableLoading = MutableStateFlow(false)

    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()
}
