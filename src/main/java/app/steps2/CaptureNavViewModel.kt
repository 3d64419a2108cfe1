/*
 * Keeps a NavController and lazily resolves the Workflow session from ServiceLocator on first
 * access.
 */
package app.steps2

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.services.ServiceLocator
import app.workflow.Workflow

internal class CaptureNavViewModel(val navController: NavController) : ViewModel() {
    val session by ServiceLocator.getLazy<Workflow>()
}
